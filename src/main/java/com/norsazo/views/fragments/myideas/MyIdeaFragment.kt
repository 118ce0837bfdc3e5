/*
 * Lets the user rename one idea, with a confirmation step before anything is written.
 * onViewCreated reads the idea's id and current name from the arguments and puts the name in the
 * input. Each press of the save button builds a new dialog. Only the dialog's positive button
 * writes the trimmed name to the store and then pops this screen off the back stack.
 */
package com.norsazo.views.fragments.myideas

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.callbacks.ClickActionListener
import app.ui.callbacks.ClickActionListenerAlt
import com.norsazo.databinding.FragmentMyIdeaBinding
import com.norsazo.utils.IdeaRepository

/** Edits the name of one idea ("idea_id_key", "idea_name_key"); saving asks for confirmation. */
class MyIdeaFragment : Fragment() {
    lateinit var binding: FragmentMyIdeaBinding
    lateinit var confirmDialog: Dialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyIdeaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the arguments or the key are missing, the id falls back to 0, and a later rename is
        // then made for id 0.
        val ideaId = arguments?.getInt("idea_id_key") ?: 0
        binding.ideaNameInput.setText(arguments?.getString("idea_name_key"))
        binding.ideaNameInput.setOnClickListener(ClickActionListenerAlt(this, 12))
        binding.saveButton.text = "OK"
        binding.saveButton.setOnClickListener {
            val name = binding.ideaNameInput.text.toString().trim()
            // A blank or whitespace-only entry (for example "   ", which trims to "") opens no
            // dialog and writes nothing.
            if (name.isEmpty()) return@setOnClickListener
            // A new dialog replaces the field on every press, so the field can only be read after
            // the first press.
            confirmDialog = AlertDialog.Builder(requireContext()).setMessage(name)
                .setPositiveButton("OK") { _, _ ->
                    IdeaRepository(requireContext()).ideaDao.renameIdea(ideaId, name)
                    parentFragmentManager.popBackStack()
                }
                .setNegativeButton("Cancel", null).create()
            // show() must come before the getButton call below, because an AlertDialog's buttons
            // do not exist until it is shown; the listener set there replaces the dialog's own
            // handling of Cancel.
            confirmDialog.show()
            (confirmDialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(ClickActionListener(this, 12))
        }
    }
}
