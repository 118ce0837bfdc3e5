/*
 * Runnable that defers a static runDeferred call. Index 0 targets a CameraFragment.DeferredStep, 1
 * an ArFragment, and any other index a CameraFragment. The target is cast only when run()
 * executes, so a wrong pairing fails only then.
 */
package com.norsazo.ar.views.fragments;

public final class DeferredFragmentRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;

    public DeferredFragmentRunnable(Object item, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = item;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (caseIndex) {
            case 0: {
                CameraFragment.DeferredStep.runDeferred((CameraFragment.DeferredStep) target);
                return;
            }
            case 1: {
                ArFragment.runDeferred((ArFragment) target);
                return;
            }
            default: {
                CameraFragment.runDeferred((CameraFragment) target);
            }
        }
    }
}
