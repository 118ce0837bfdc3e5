/*
 * RxJava consumer that forwards each emission, together with the held fragment, to a static
 * ArFragment handler chosen by the construction index.
 */
package com.norsazo.ar.views.fragments;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ArFragmentConsumer
        implements Consumer {
    public final int caseIndex;
    public final ArFragment fragment;

    public ArFragmentConsumer(ArFragment arFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = arFragment;
    }

    @Override
    public final void accept(Object object) {
        // The emission's type must match the index, a Long for 0 and a List for anything else, or
        // the cast fails.
        switch (this.caseIndex) {
            default: {
                ArFragment.handleListUpdate(this.fragment, (List) object);
                return;
            }
            case 0: 
        }
        ArFragment.handleTick(this.fragment, (Long) object);
    }
}
