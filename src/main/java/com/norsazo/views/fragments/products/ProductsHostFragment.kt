package com.norsazo.views.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/** Hosts the products screens in a stack: landing, catalogue/list, detail. */
class ProductsHostFragment : Fragment() {
    @JvmField val fragmentStack: MutableList<Fragment?> = ArrayList()
    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = View.generateViewId(); containerId = id }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (fragmentStack.isEmpty()) showFragment(ProductsLandingFragment())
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

    /** Goes back one screen; at the first screen nothing changes. */
    fun popStack() {
        if (fragmentStack.size > 1) {
            fragmentStack.removeAt(fragmentStack.size - 1)
            showFragment(fragmentStack.last())
        }
    }
}
