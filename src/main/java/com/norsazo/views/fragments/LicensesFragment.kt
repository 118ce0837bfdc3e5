/*
 * Adds one simple_list_item_1 row per name in license_names to licenseList. A tap on a row hands
 * its index to a ResultConsumer2 bound to this fragment with code 6. That index is the position in
 * license_names, which LicenseDetailFragment uses for license_texts as well.
 */
package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norsazo.ar.views.fragments.ResultConsumer2
import com.norsazo.databinding.FragmentLicensesBinding
import com.norsazo.framework.base.BaseFragment
import com.norsazo.letscolourDulux_PolandPL.R

/**
 * The open-source licences the app uses (string array "license_names"); a tap opens that
 * licence in the parent's child_fragment_container.
 */
class LicensesFragment : BaseFragment() {
    lateinit var binding: FragmentLicensesBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLicensesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resources.getStringArray(R.array.license_names).forEachIndexed { index, name ->
            val item = layoutInflater.inflate(android.R.layout.simple_list_item_1, binding.licenseList, false) as TextView
            item.text = name
            // A new consumer is made on each tap. index is the row's position; for example, the
            // third name gives 2.
            item.setOnClickListener { ResultConsumer2(this, 6).accept(index) }
            binding.licenseList.addView(item)
        }
    }
}
