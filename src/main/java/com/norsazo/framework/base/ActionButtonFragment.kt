package com.norsazo.framework.base

import com.norsazo.views.activities.MainActivity

/** A screen over which the floating "start project" button shows; another screen over it hides it. */
abstract class ActionButtonFragment : BaseFragment() {
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.updateTopBar()
    }

    override fun onPause() {
        (activity as? MainActivity)?.hideSearchIcon()
        super.onPause()
    }
}
