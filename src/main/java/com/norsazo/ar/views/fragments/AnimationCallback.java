/*
 * Serves both as an animation-ready listener and as an alert confirm listener, and the three
 * untyped fields mean different things in each role. In onReady they are an AnimationHost, an
 * AnimationDrawable and an Animation; in onConfirm they are a CameraFragment and two Strings.
 * Every read is an unchecked cast, so an instance works only for the callback whose types it was
 * built with.
 */
package com.norsazo.ar.views.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.animation.Animation;

import app.common.shared.support.tasks.ui.actions.DelayedAction;

import com.norsazo.utils.AlertUtils;
import com.norsazo.utils.AnimationUtils;
import com.norsazo.views.fragments.AnimationHost;
import com.norsazo.views.fragments.AnimationRunnable;

public final class AnimationCallback
        implements AlertUtils.ConfirmListener, AnimationUtils.Listener {
    public final Object owner;
    public final Object drawable;
    public final Object animation;

    public AnimationCallback(Object owner, Object drawable, Object animation) {
        this.owner = owner;
        this.drawable = drawable;
        this.animation = animation;
    }

    @Override // com.norsazo.utils.AnimationUtils.Listener
    public final void onReady() {
        AnimationHost overlay = (AnimationHost) this.owner;
        AnimationDrawable animationDrawable = (AnimationDrawable) this.drawable;
        Animation anim = (Animation) this.animation;

        overlay.imageView.setImageDrawable(animationDrawable);
        animationDrawable.start();
        animationDrawable.setOneShot(true);

        int animationDur = animationDrawable.getDuration(0);
        // This uses only the first frame's duration: 10 frames of 200 ms give 10 * 200 - 100 =
        // 1900 ms.
        animationDur = animationDrawable.getNumberOfFrames()
                * animationDur - 100;

        // Handler() binds to the calling thread's Looper, so onReady must run on a looper thread,
        // and both delayed actions then run on that same thread.
        new Handler().postDelayed(new DelayedAction(overlay, 4), animationDur);

        // The second delay is one first-frame duration minus 100 ms: a 200 ms frame gives 100 ms,
        // so the AnimationRunnable fires while the first frame is still on screen.
        animationDur = animationDrawable.getDuration(0) - 100;

        new Handler().postDelayed(new AnimationRunnable(overlay,
                anim, 1), animationDur);
    }

    @Override // com.norsazo.utils.AlertUtils.Callback
    public final void onConfirm() {
        CameraFragment.onAlertConfirmed(
                ((CameraFragment) this.owner),
                ((String) this.drawable),
                ((String) this.animation));
    }
}
