/*
 * Inflates the bottom bar layout and binds its menu button to a ClickListener for this fragment
 * with code 11; nothing else is set up.
 */
package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callbacks.ClickListener
import com.norsazo.databinding.FragmentBottomNavigationBinding
import com.norsazo.framework.base.BaseFragment

/** A bar with the menu button, which opens the side drawer. */
class BottomNavigationFragment : BaseFragment() {
    lateinit var binding: FragmentBottomNavigationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBottomNavigationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new listener is made with each view, so a recreated view is bound again to this same
        // fragment instance.
        binding.menuButton.setOnClickListener(ClickListener(this, 11))
    }
}
