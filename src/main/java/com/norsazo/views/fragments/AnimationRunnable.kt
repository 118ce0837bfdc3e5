package com.norsazo.views.fragments

import android.view.animation.Animation

/** Starts an animation on the overlay's image view (kind 1) after a delay. */
class AnimationRunnable(val host: AnimationHost, val animation: Animation, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) host.imageView.startAnimation(animation)
    }
}
