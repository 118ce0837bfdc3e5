/*
 * Shows a single back-chevron text whose click goes to a ButtonClickListener built with this
 * fragment. backHandler offers the back action, which pops the parent fragment manager's back
 * stack.
 */
package com.norsazo.views.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.callbacks.ButtonClickListener
import com.norsazo.databinding.ItemTextBinding

/** Start of a comparison: explains ticking products; its back button closes it. */
class StartCompareListFragment : Fragment() {
    @JvmField val backHandler = BackHandler()

    /**
     * An inner class, so it can reach this fragment's parentFragmentManager.
     */
    inner class BackHandler {
        fun handleBack() {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ItemTextBinding.inflate(inflater, container, false)
        binding.text.text = "‹"
        binding.text.setOnClickListener(ButtonClickListener(this, 16))
        return binding.root
    }
}
