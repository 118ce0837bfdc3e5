/*
 * Inflates a single text item reading Products, whose click goes to an ActionClickListener built
 * with this fragment; the fragment keeps no other state.
 */
package com.norsazo.views.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.callbacks.ActionClickListener
import com.norsazo.databinding.ItemTextBinding

/** Entry of the products area; its button opens the product catalogue. */
class ProductsLandingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ItemTextBinding.inflate(inflater, container, false)
        binding.text.text = "Products"
        binding.text.setOnClickListener(ActionClickListener(this, 18))
        return binding.root
    }
}
