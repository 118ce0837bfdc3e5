package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norsazo.databinding.FragmentOnboardingBinding
import com.norsazo.framework.base.BaseFullScreenFragment
import com.norsazo.persistance.SharedPreferenceManager
import com.norsazo.views.activities.MainActivity

/**
 * The page shown over the whole screen at launch. On the first launch it walks the user through
 * the home page (HomeFragment's steps, whose last button finishes the onboarding); on later
 * launches it finishes the onboarding at once.
 */
class OnboardingFragment : BaseFullScreenFragment() {
    lateinit var binding: FragmentOnboardingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firstTime = SharedPreferenceManager(requireContext(), "norsazo_preferences", 0)
            .getBoolean("is_first_time", true)
        if (firstTime) {
            if (childFragmentManager.findFragmentById(binding.onboardingContainer.id) == null) {
                childFragmentManager.beginTransaction()
                    .replace(binding.onboardingContainer.id, HomeFragment(), HomeFragment::class.java.name)
                    .commit()
            }
        } else {
            // Posted: the activity is still adding this page when the view is created.
            view.post { (activity as MainActivity?)?.finishOnboarding() }
        }
    }
}
