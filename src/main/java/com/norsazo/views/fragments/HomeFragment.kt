package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callbacks.ClickActionListener
import app.ui.callbacks.ClickActionListenerAlt
import app.ui.callbacks.ClickDispatcher
import com.norsazo.databinding.FragmentHomeBinding
import com.norsazo.framework.base.ActionButtonFragment
import com.norsazo.framework.base.ProjectStartHandler
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.myideas.NewIdeaFragment

/**
 * The home page: the tools. Shown inside the onboarding page it also shows the three walkthrough
 * steps (next, next, done).
 */
class HomeFragment : ActionButtonFragment(), ProjectStartHandler {
    lateinit var binding: FragmentHomeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(binding.homeToolsContainer.id) == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.homeToolsContainer.id, HomeToolsFragment())
                .commit()
        }
        binding.stepOneLayout.visibility = if (parentFragment is OnboardingFragment) View.VISIBLE else View.GONE
        binding.stepOneNext.setOnClickListener(ClickActionListener(this, 8))
        binding.stepTwoNext.setOnClickListener(ClickActionListenerAlt(this, 8))
        binding.stepThreeDone.setOnClickListener(ClickDispatcher(this, 9))
    }

    /** The floating "start project" button over the home page starts a new idea, as on My ideas. */
    override fun startProject() {
        (activity as? MainActivity)?.showFragment(NewIdeaFragment())
    }
}
