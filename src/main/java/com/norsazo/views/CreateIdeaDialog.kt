/*
 * Builds the dialog from its binding at construction and labels its two buttons. Create clicks go
 * to a ClickDispatcher built with this dialog, and cancel dismisses it.
 */
package com.norsazo.views

import android.app.Dialog
import android.content.Context
import app.ui.callbacks.ClickDispatcher
import com.norsazo.databinding.DialogCreateIdeaBinding

/** Asks whether to create a new idea; "create" tells [listener]. */
class CreateIdeaDialog(context: Context, @JvmField val listener: Listener) : Dialog(context) {
    interface Listener {
        fun onCreateNewIdeaClicked()
    }

    @JvmField
    val binding = DialogCreateIdeaBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        binding.createButton.text = "+"
        binding.createButton.setOnClickListener(ClickDispatcher(this, 8))
        binding.cancelButton.text = "×"
        // Cancel only dismisses; the listener is not told.
        binding.cancelButton.setOnClickListener { dismiss() }
    }
}
