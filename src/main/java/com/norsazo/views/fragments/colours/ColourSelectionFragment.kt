package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.callbacks.ButtonClickListener
import com.norsazo.databinding.ItemTextBinding

/**
 * Entry of a colour picker: "no colour" tells the picker's result receiver (result code 5002)
 * that the user goes on without picking a colour.
 */
class ColourSelectionFragment : Fragment() {
    lateinit var binding: ItemTextBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemTextBinding.inflate(inflater, container, false)
        binding.text.text = "—"
        binding.text.setOnClickListener(ButtonClickListener(this, 9))
        return binding.root
    }
}
