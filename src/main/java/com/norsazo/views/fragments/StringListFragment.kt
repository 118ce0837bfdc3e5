/*
 * Shows the strings from the "items" argument as one plain text row each, in list order.
 */
package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norsazo.databinding.FragmentStringListBinding
import com.norsazo.framework.base.BaseFragment

/** A plain list of texts (argument "items"). */
class StringListFragment : BaseFragment() {
    lateinit var binding: FragmentStringListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStringListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the key are missing, the loop gets an empty list and adds no rows.
        for (text in arguments?.getStringArrayList("items") ?: arrayListOf()) {
            // The inflated row is cast to TextView because the root of simple_list_item_1 is a
            // TextView. Inflating with attach false and then calling addView keeps the order of
            // the strings.
            val item = layoutInflater.inflate(android.R.layout.simple_list_item_1, binding.itemList, false) as TextView
            item.text = text
            binding.itemList.addView(item)
        }
    }

    companion object {
        @JvmField
        var flags: Int = 0
    }
}
