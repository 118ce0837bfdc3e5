/*
 * Sets the page title from the Localizer key "collections_title" and places an
 * InspirationColoursFragment in its container as a child fragment.
 */
package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.localization.Localizer
import com.norsazo.databinding.FragmentInspirationBinding
import com.norsazo.framework.base.BaseFragment

/** The inspiration page: its title and the trends with their colours. */
class InspirationFragment : BaseFragment() {
    lateinit var binding: FragmentInspirationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInspirationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = Localizer.getString(context, "collections_title")
        // Added only when the container is empty. After recreation the child fragment manager
        // restores the existing child, and replacing it would throw that child away and load the
        // trends again.
        if (childFragmentManager.findFragmentById(binding.inspirationColoursContainer.id) == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.inspirationColoursContainer.id, InspirationColoursFragment())
                .commit()
        }
    }
}
