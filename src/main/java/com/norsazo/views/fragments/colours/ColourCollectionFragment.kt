/*
 * Lists the colour collections as text rows added straight under the root layout, in the order the
 * repository returns them. A row tap asks MainActivity to show a ColourListFragment for that
 * collection's id. The title text works as a back control through ClickActionListenerAlt.
 */
package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.callbacks.ClickActionListenerAlt
import com.norsazo.databinding.FragmentListBinding
import com.norsazo.databinding.ItemTextBinding
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.views.activities.MainActivity

/** The colour collections; a tap opens the collection's colours, the title goes back. */
class ColourCollectionFragment : Fragment() {
    lateinit var binding: FragmentListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title shows only an arrow character.
        binding.titleText.text = "‹"
        binding.titleText.setOnClickListener(ClickActionListenerAlt(this, 10))
        // The list view stays hidden; the rows below are added to the root instead.
        binding.list.visibility = View.GONE
        // The root must be a ViewGroup, and each row is appended after its existing children.
        val host = binding.root as ViewGroup
        for (collection in ColourRepository(requireContext()).getCollections()) {
            val row = ItemTextBinding.inflate(layoutInflater, host, false)
            row.text.text = collection.name
            row.text.setOnClickListener {
                // Each row captures its own collection, and ColourListFragment reads the id under
                // "collectionId".
                val list = ColourListFragment().apply { arguments = Bundle().apply { putString("collectionId", collection.collectionId) } }
                (activity as MainActivity).showFragment(list)
            }
            // The cast above requires a MainActivity host, or it throws.
            host.addView(row.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
