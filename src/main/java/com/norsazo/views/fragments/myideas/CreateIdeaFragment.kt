/*
 * Validates and stores a new idea, then passes it to TaskDispatchConsumer case 8. The name is
 * trimmed first. An empty name marks the name container through NewIdeaFragment.showError. A name
 * already in the DAO shows an error text quoting it. Otherwise the idea is inserted with the
 * arguments' description and space and the current time.
 */
package com.norsazo.views.fragments.myideas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.localization.Localizer
import com.norsazo.ar.views.fragments.TaskDispatchConsumer
import com.norsazo.databinding.FragmentNewIdeaBinding
import com.norsazo.entity.myidea.MyIdeaName
import com.norsazo.utils.IdeaRepository

/**
 * Creates an idea with a name and description, then returns it to the target fragment (request
 * 101), tells [submitListener], or opens the new idea (TaskDispatchConsumer case 8).
 */
class CreateIdeaFragment : Fragment() {
    lateinit var binding: FragmentNewIdeaBinding
    @JvmField var submitListener: SubmitListener? = null

    interface SubmitListener {
        fun onSubmitButtonClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewIdeaBinding.inflate(inflater, container, false)
        binding.continueButton.text = "OK"
        binding.continueButton.setOnClickListener { create() }
        return binding.root
    }

    private fun create() {
        // Trimming first means " Kitchen " is checked and stored as "Kitchen", and an entry of
        // only spaces counts as empty.
        val name = binding.nameInput.text.toString().trim()
        if (name.isEmpty()) {
            NewIdeaFragment.showError(binding.nameContainer)
            return
        }
        val dao = IdeaRepository(requireContext()).ideaDao
        // Any count above zero blocks the insert. The error then reads the exists text, the name
        // in quotes, a full stop, and the edit-name text.
        if (dao.countIdeasNamed(name) > 0) {
            binding.errorText.visibility = View.VISIBLE
            binding.errorText.text = Localizer.getString(context, "workspace_idea_exists") + "'" + name + "'. " + Localizer.getString(context, "workspace_idea_editName")
            return
        }
        // The duplicate check and the insert both run synchronously on the click's thread, one
        // after the other.
        val idea = dao.insertIdea(MyIdeaName().apply {
            ideaName = name
            ideaDesc = arguments?.getString("idea_desc_key")
            spaceId = arguments?.getString("idea_space_key")
            timeStamp = System.currentTimeMillis()
        })
        // The consumer receives the value insertIdea returns, not the MyIdeaName built above.
        TaskDispatchConsumer(this, 8).accept(idea)
    }
}
