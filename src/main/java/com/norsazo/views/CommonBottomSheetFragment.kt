/*
 * Inflates a bottom sheet layout and, once the view exists, fills its title and message with text
 * looked up by the argument keys. Clicks on the close button go to a ClickListener built with this
 * fragment.
 */
package com.norsazo.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.localization.Localizer
import app.ui.callbacks.ClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norsazo.databinding.FragmentCommonBottomSheetBinding

/** A bottom sheet with a title and a message (arguments "title", "message": Localizer keys) and a close button. */
class CommonBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: FragmentCommonBottomSheetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is set only here, so touching it before the view is created throws.
        binding = FragmentCommonBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument leaves that text as the layout defines it.
        arguments?.getString("title")?.let { binding.titleText.text = Localizer.getString(context, it) }
        arguments?.getString("message")?.let { binding.messageText.text = Localizer.getString(context, it) }
        binding.closeButton.setOnClickListener(ClickListener(this, 10))
    }
}
