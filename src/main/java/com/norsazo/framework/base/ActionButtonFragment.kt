package com.norsazo.framework.base

import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.OnboardingFragment

/** A screen over which the floating "start project" button shows; another screen over it hides it. */
abstract class ActionButtonFragment : BaseFragment() {
    override fun onResume() {
        super.onResume()
        // Hidden under the onboarding page, whose walkthrough also shows the home page.
        val main = activity as? MainActivity ?: return
        if (main.supportFragmentManager.findFragmentByTag(OnboardingFragment::class.java.name) == null) main.showFloatingButton()
    }

    override fun onPause() {
        (activity as? MainActivity)?.hideFloatingButton()
        super.onPause()
    }
}
