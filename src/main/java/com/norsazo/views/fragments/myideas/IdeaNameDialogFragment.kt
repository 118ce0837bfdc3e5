/*
 * Builds an AlertDialog around an inflated layout whose header and name field both start from
 * "idea_name_key". The continue button trims the entered name and ignores it when empty. Otherwise
 * it checks the DAO for an idea already using the name and hands that result with the name to
 * ActionConsumer kind 5. Names not yet in use are then emitted on names.
 */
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
import io.reactivex.subjects.PublishSubject

/** Asks for a new name of an idea ("idea_name_key"); a name already in use shows an error. */
class IdeaNameDialogFragment : DialogFragment() {
    lateinit var binding: FragmentIdeaNameDialogBinding
    lateinit var headerBinding: LayoutDialogHeaderBinding
    lateinit var errorText: TextView
    lateinit var continueButton: TextView
    lateinit var nameInput: EditText
    /**
     * Holds the AlertDialog built in onCreateDialog once it is created.
     */
    @JvmField var dialog: Dialog? = null
    /** The accepted names; the host writes them to its idea. */
    @JvmField val names: PublishSubject<String> = PublishSubject.create()

    /**
     * Views are bound here, not in onCreateView, because the layout is placed inside an
     * AlertDialog that this DialogFragment shows.
     */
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
            // A blank entry does nothing: no error and no emission.
            if (name.isEmpty()) return@setOnClickListener
            // The check uses the trimmed text, so resubmitting the idea's current, already stored
            // name counts as in use and is not emitted.
            val exists = IdeaRepository(requireContext()).ideaDao.countIdeasNamed(name) > 0
            ActionConsumer(5, this, name).accept(exists)
            // A PublishSubject reaches only subscribers present at emission, so the host must
            // subscribe before the button is pressed.
            if (!exists) names.onNext(name)
        }
        return AlertDialog.Builder(requireContext()).setView(binding.root).create().also { dialog = it }
    }
}
