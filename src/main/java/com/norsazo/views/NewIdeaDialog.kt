/*
 * Shows the given ideas as a list. Picking one sends it to the host fragment's save method, chosen
 * by the host's type, and the plus button opens a CreateIdeaDialog that reports back here. host
 * and ideas live only in fields, so showDialog must set them before the dialog is created.
 */
package com.norsazo.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.norsazo.entity.myidea.MyIdeaName
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.colours.ColourDetailFragment
import com.norsazo.views.fragments.colours.TrendCollectionFragment
import com.norsazo.views.fragments.myideas.CreateIdeaFragment
import com.norsazo.views.fragments.products.ProductDetailFragment

/**
 * Lets the user pick the idea to save the host's colour, product or trend colours to, or create a new idea
 * (which then opens the new idea).
 */
class NewIdeaDialog : DialogFragment(), CreateIdeaDialog.Listener {
    private var host: Fragment? = null
    private var ideas: List<MyIdeaName> = emptyList()

    fun showDialog(manager: FragmentManager?, host: Fragment, ideas: List<*>) {
        this.host = host
        // Drops elements that are not MyIdeaName, so each tapped position maps straight back to
        // its idea.
        this.ideas = ideas.filterIsInstance<MyIdeaName>()
        // With no manager nothing is shown, but the fields are still set.
        manager?.let { show(it, TAG) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An idea with a null name shows as an empty entry.
        val names = ideas.map { it.ideaName.orEmpty() }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setItems(names) { _, which -> saveTo(ideas[which]) }
            .setPositiveButton("+") { _, _ -> CreateIdeaDialog(requireContext(), this).show() }
            .create()
    }

    private fun saveTo(idea: MyIdeaName) {
        // ColourDetailFragment receives only the id. Any other host type saves nothing.
        when (val target = host) {
            is ColourDetailFragment -> target.saveToIdea(idea.ideaId)
            is ProductDetailFragment -> target.saveToIdea(idea)
            is TrendCollectionFragment -> target.saveToIdea(idea)
        }
    }

    override fun onCreateNewIdeaClicked() {
        (host?.activity as? MainActivity)?.showFragment(CreateIdeaFragment())
    }

    companion object {
        const val TAG = "new_idea_dialog"
    }
}
