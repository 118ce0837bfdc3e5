/*
 * Plays the slide-in-up animation once the view exists. A listener set on the animation runs a
 * MultiCallback for this fragment with code 0 when the animation ends. Before the animation
 * starts, it is also handed to a TaskDispatcher together with this fragment.
 */
package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.norsazo.databinding.FragmentAnimatedBinding
import com.norsazo.framework.base.BaseFragment
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.persistance.repository.TaskDispatcher
import com.norsazo.viewmodels.fragmentviewmodel.MultiCallback

/**
 * A page whose content slides in: the animated view is shown with the animation, and the
 * placeholder (hidden view) is hidden when it ends.
 */
class AnimatedFragment : BaseFragment() {
    lateinit var binding: FragmentAnimatedBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAnimatedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        // The listener is set before start() at the end of this method. Start and repeat need no
        // handling.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                MultiCallback(this@AnimatedFragment, 0).onDone()
            }
        })
        // This runs before animation.start(), with kind 0, this fragment and the loaded animation.
        TaskDispatcher(0, this, animation).onDone()
        // Animation.start() only sets the start time to the next frame the animation is drawn on.
        // Nothing in this method attaches the animation to a view.
        animation.start()
    }
}
