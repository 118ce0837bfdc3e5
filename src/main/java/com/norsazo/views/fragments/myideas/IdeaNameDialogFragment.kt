package com.norsazo.views.fragments.myideas

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norsazo.databinding.FragmentIdeaNameDialogBinding
import com.norsazo.databinding.LayoutDialogHeaderBinding
import com.norsazo.utils.ActionConsumer
import com.norsazo.utils.IdeaRepository

/** Renames an idea ("idea_id_key"); a name already in use shows an error. */
class IdeaNameDialogFragment : DialogFragment() {
    lateinit var binding: FragmentIdeaNameDialogBinding
    lateinit var headerBinding: LayoutDialogHeaderBinding
    lateinit var errorText: TextView
    lateinit var continueButton: TextView
    lateinit var nameInput: EditText
    @JvmField var dialog: Dialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentIdeaNameDialogBinding.inflate(layoutInflater)
        headerBinding = binding.header
        errorText = binding.errorText
        continueButton = binding.continueButton
        nameInput = binding.nameInput
        headerBinding.titleText.text = arguments?.getString("idea_name_key")
        nameInput.setText(arguments?.getString("idea_name_key"))
        continueButton.text = "OK"
        continueButton.setOnClickListener {
            val name = nameInput.text.toString().trim()
            if (name.isEmpty()) return@setOnClickListener
            val dao = IdeaRepository(requireContext()).ideaDao
            val exists = dao.countIdeasNamed(name) > 0
            if (!exists) dao.renameIdea(arguments?.getInt("idea_id_key") ?: 0, name)
            ActionConsumer(5, this, name).accept(exists)
        }
        return AlertDialog.Builder(requireContext()).setView(binding.root).create().also { dialog = it }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
