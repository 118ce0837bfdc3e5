package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.localization.Localizer
import com.norsazo.databinding.FragmentFollowUpBinding
import com.norsazo.framework.base.BaseFullScreenFragment

/**
 * Full-screen page opened after a dialog's follow-up action: the message given as argument
 * "message" (a Localizer key) and a close button that removes the page.
 */
class FollowUpFragment : BaseFullScreenFragment() {
    lateinit var binding: FragmentFollowUpBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFollowUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val key = arguments?.getString("message")
        if (key != null) binding.messageText.text = Localizer.getString(context, key)
        binding.closeButton.setOnClickListener {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
}
