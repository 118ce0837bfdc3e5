/*
 * Inflates the home tools layout, labels the colour-picker tile from the Localizer key
 * "scanner_colour_picker_title", and binds its click to a ClickActionListenerAlt for this fragment
 * with code 7.
 */
package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.localization.Localizer
import app.ui.callbacks.ClickActionListenerAlt
import com.norsazo.databinding.FragmentHomeToolsBinding
import com.norsazo.framework.base.BaseFragment

/** The tools of the home page: the colour picker tile opens the colour scanner. */
class HomeToolsFragment : BaseFragment() {
    lateinit var binding: FragmentHomeToolsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeToolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.colourPickerTool.text = Localizer.getString(context, "scanner_colour_picker_title")
        // The code here is 7. HomeFragment passes 8 to the same listener class for its second
        // walkthrough step.
        binding.colourPickerTool.setOnClickListener(ClickActionListenerAlt(this, 7))
    }
}
