package com.norsazo.views.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ui.callbacks.ActionClickListener
import com.norsazo.framework.base.BaseFragment

/**
 * The products section: hosts its screens in a stack (the landing first); back goes through the
 * host's back handler (ActionClickListener 15), which leaves the section from the first screen.
 */
class ProductsHostFragment : BaseFragment() {
    @JvmField val fragmentStack: MutableList<Fragment?> = ArrayList()
    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            if (containerId == View.NO_ID) containerId = View.generateViewId()
            id = containerId
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (fragmentStack.isEmpty()) showFragment(ProductsLandingFragment())
    }

    override fun onBackPressed(): Boolean {
        ActionClickListener(this, 15).onClick(requireView())
        return true
    }

    /** Shows [fragment]; one already in the stack is shown again with the ones above it dropped. */
    fun showFragment(fragment: Fragment?) {
        val shown = fragment ?: return
        val index = fragmentStack.indexOf(shown)
        if (index >= 0) {
            while (fragmentStack.size > index + 1) fragmentStack.removeAt(fragmentStack.size - 1)
        } else {
            fragmentStack.add(shown)
        }
        childFragmentManager.beginTransaction().replace(containerId, shown).commit()
    }

    /** Goes back one screen; from the first screen it leaves the section. */
    fun popStack() {
        if (fragmentStack.size > 1) {
            fragmentStack.removeAt(fragmentStack.size - 1)
            showFragment(fragmentStack.last())
        } else {
            parentFragmentManager.popBackStack()
        }
    }
}
