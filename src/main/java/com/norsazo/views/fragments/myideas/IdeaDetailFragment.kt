/*
 * Shows one idea and lets the user rename it. onViewCreated rebuilds the idea from its arguments,
 * wires the name field and calls reloadIdea. reloadIdea swaps that copy for the stored idea with
 * the same id, if one exists, and fills the name, description and a three-column colour grid.
 * Pressing Done on the name field sets the trimmed name and shows a progress dialog. It then runs
 * BackgroundTaskCallable case 0 with the idea and passes whether its integer result is above zero
 * to TaskDispatchConsumer case 7.
 */
package com.norsazo.views.fragments.myideas

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.callbacks.ClickHandler
import com.norsazo.adapters.ColorsTypeEnhancement
import com.norsazo.ar.views.fragments.TaskDispatchConsumer
import com.norsazo.databinding.FragmentIdeaDetailBinding
import com.norsazo.entity.myidea.MyIdeaName
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.persistance.repository.MyIdeaColorsRepository
import com.norsazo.utils.BackgroundTaskCallable
import com.norsazo.utils.IdeaRepository

/**
 * One idea: its name (editable), description and colours. Args idea_id_key, idea_name_key,
 * idea_desc_key, idea_space_key, idea_date_key.
 */
class IdeaDetailFragment : Fragment() {
    lateinit var binding: FragmentIdeaDetailBinding
    /**
     * Assigned only when Done is pressed; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: Dialog
    private lateinit var ideas: IdeaRepository
    /**
     * Starts empty and is replaced in onViewCreated; it is the copy that the rename edits and
     * reloadIdea refreshes.
     */
    private var idea = MyIdeaName()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIdeaDetailBinding.inflate(inflater, container, false)
        // Created here, before onViewCreated needs it, so the rename and reloadIdea share one
        // repository.
        ideas = IdeaRepository(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing Bundle yields defaults: id 0, null texts and time 0.
        val args = arguments ?: Bundle()
        idea = MyIdeaName().apply {
            ideaId = args.getInt("idea_id_key")
            ideaName = args.getString("idea_name_key")
            ideaDesc = args.getString("idea_desc_key")
            spaceId = args.getString("idea_space_key")
            timeStamp = args.getLong("idea_date_key")
        }
        binding.nameEditText.setOnClickListener(ClickHandler(this, 11))
        binding.nameEditText.setOnEditorActionListener { field, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false
            idea.ideaName = field.text.toString().trim()
            loadingDialog = ProgressDialog(requireContext()).apply { show() }
            // call() runs directly inside the editor callback on the main thread, not on a
            // scheduler. Example: a result of 1 passes true, 0 passes false.
            TaskDispatchConsumer(this, 7).accept(BackgroundTaskCallable(0, ideas, idea).call() as Int > 0)
            true
        }
        reloadIdea()
    }

    /** Shows the idea's current name, description and colours. */
    fun reloadIdea() {
        // Scans all ideas for the matching id; if none matches, the argument-built idea stays as
        // it is.
        ideas.ideaDao.getIdeas().firstOrNull { it.ideaId == idea.ideaId }?.let { idea = it }
        binding.nameEditText.setText(idea.ideaName)
        binding.descriptionText.text = idea.ideaDesc
        val colourRepository = ColourRepository(requireContext())
        // Colour rows are fetched by the idea's id and mapped through MyIdeaColorsRepository into
        // the list the adapter shows.
        val colours = MyIdeaColorsRepository.mapColorList(MyIdeaColorsRepository(colourRepository), ideas.ideaDao.getColours(idea.ideaId)) as List<*>
        // The layout manager and adapter are replaced on every call, so a later reloadIdea
        // rebuilds the grid with fresh data.
        binding.coloursList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.coloursList.adapter = ColorsTypeEnhancement(colours, null, false)
    }
}
