package com.norsazo.framework.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.norsazo.databinding.FragmentBaseTabBinding

/**
 * Container of one bottom-navigation tab: shows the tab's root screen in its child container
 * and stacks the screens opened from it on the child back stack.
 */
abstract class BaseTabFragment : Fragment() {

    /** Whoever switches the tabs (MainActivity). */
    interface TabNavigationListener {
        fun openTab(tabId: Int, args: Bundle?)
    }

    lateinit var binding: FragmentBaseTabBinding

    /** The screen the tab shows when nothing is stacked on it. */
    abstract fun createRootFragment(): Fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBaseTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getCurrentChildFragment() == null) {
            val root = createRootFragment()
            root.arguments = arguments
            childFragmentManager.beginTransaction()
                .replace(binding.childContainer.id, root, root.javaClass.name)
                .commitNow()
        }
    }

    fun getCurrentChildFragment(): Fragment? {
        if (!isAdded || view == null) return null
        return childFragmentManager.findFragmentById(binding.childContainer.id)
    }

    /** Pushes a screen on the tab's child stack; back returns to the one below. */
    fun showChildFragment(fragment: Fragment?, tag: String?) {
        if (fragment == null) return
        childFragmentManager.beginTransaction()
            .replace(binding.childContainer.id, fragment, tag ?: fragment.javaClass.name)
            .addToBackStack(tag)
            .commit()
    }

    /** Closes every stacked screen, back to the tab's root. */
    fun closeChildFragments() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /** As closeChildFragments, done at once, before a new screen is routed into the tab. */
    fun clearBackStack() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /** The top screen may handle back; otherwise it is closed, and on the root the app finishes. */
    fun onBackPressed() {
        val top = getCurrentChildFragment()
        if (top is BaseFragment && top.onBackPressed()) return
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }
}
