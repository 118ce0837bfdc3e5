package com.norsazo.framework.base

import androidx.fragment.app.FragmentManager
import com.norsazo.views.activities.MainActivity

/** Back-stack listener; type 1: MainActivity's tab stack changed, refresh its top-bar buttons. */
class ActivityBackStackListener(private val target: Any, private val type: Int) :
    FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        when (type) {
            1 -> (target as MainActivity).updateOneTrustButton()
        }
    }
}
