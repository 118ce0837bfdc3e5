package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.localization.Localizer
import app.ui.callbacks.ActionClickListener
import com.norsazo.databinding.FragmentActionDialogBinding
import com.norsazo.framework.base.ActionCallback

/**
 * A question (argument "message", a Localizer key) with a confirm button; confirming runs the
 * action of the fragment that opened it (its target or parent, an ActionCallback).
 */
class ActionDialogFragment : DialogFragment() {
    lateinit var binding: FragmentActionDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentActionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val key = arguments?.getString("message")
        if (key != null) binding.messageText.text = Localizer.getString(context, key)
        binding.confirmButton.text = Localizer.getString(context, "workspace_ok")
        binding.confirmButton.setOnClickListener(ActionClickListener(this, 7))
    }

    fun performAction() {
        val callback = targetFragment as? ActionCallback ?: parentFragment as? ActionCallback
        callback?.onAction()
    }
}
