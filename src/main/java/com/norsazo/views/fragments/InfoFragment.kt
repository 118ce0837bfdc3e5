package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.localization.Localizer
import app.ui.callbacks.ClickHandler
import com.norsazo.databinding.FragmentInfoBinding
import com.norsazo.framework.base.BaseFragment

/**
 * An information text (argument "info", a Localizer key) shown collapsed as its title line; a
 * tap on it shows the whole text.
 */
class InfoFragment : BaseFragment() {
    lateinit var binding: FragmentInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val key = arguments?.getString("info")
        if (key != null) binding.expandedView.text = Localizer.getString(context, key)
        binding.collapsedView.setOnClickListener(ClickHandler(this, 7))
    }
}
