/*
 * Builds the filter sheet from the argument list and passes the choice both through preferences
 * and back to the caller. onViewCreated reads the stored set to pre-check the boxes. applyFilter
 * writes the checked labels back and sends them as an OK result. The boxes list links the two
 * steps, so applyFilter sees only boxes made for the current view.
 */
package com.norsazo.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.localization.Localizer
import app.ui.callbacks.ButtonClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norsazo.databinding.FragmentFilterBottomSheetBinding
import com.norsazo.persistance.SharedPreferenceManager

/**
 * Filter sheet: one check box per filter of argument "filters"; apply stores the checked ones in
 * the "selected_filters" preferences (key "selected") and returns them to the target fragment.
 */
class FilterBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: FragmentFilterBottomSheetBinding
    /**
     * Filled in argument order in onViewCreated. applyFilter reads the labels from here, not from
     * the arguments.
     */
    private val boxes = ArrayList<CheckBox>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFilterBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing set reads as empty, so on first use no box starts checked.
        val selected = SharedPreferenceManager(requireContext(), "selected_filters", 0)
            .getStringSet("selected", emptySet<String>()) ?: emptySet<String>()
        // Without a "filters" argument the sheet is empty. A filter listed twice gets two boxes,
        // both pre-checked from the same stored set.
        for (filter in arguments?.getStringArrayList("filters") ?: arrayListOf()) {
            val box = CheckBox(context)
            box.text = filter
            box.isChecked = selected.contains(filter)
            binding.filterList.addView(box)
            boxes.add(box)
        }
        binding.applyButton.text = Localizer.getString(context, "workspace_ok")
        binding.applyButton.setOnClickListener(ButtonClickListener(this, 8))
    }

    fun applyFilter() {
        // Labels keep the order of the boxes; for example, boxes A, B, C with A and C ticked give
        // [A, C].
        val checked = ArrayList(boxes.filter { it.isChecked }.map { it.text.toString() })
        // Stored as a set, so order and duplicates are lost here, while the result below keeps the
        // list.
        SharedPreferenceManager(requireContext(), "selected_filters", 0).setStringSet("selected", checked.toSet())
        // Calls the target's onActivityResult directly. With no target fragment, the choice is
        // only saved.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("selected_filters", checked))
    }
}
