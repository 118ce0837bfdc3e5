/*
 * Shows one entry from each of two parallel string arrays, license_names and license_texts, chosen
 * by the same index.
 */
package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norsazo.databinding.FragmentLicenseDetailBinding
import com.norsazo.framework.base.BaseFragment
import com.norsazo.letscolourDulux_PolandPL.R

/** One licence (argument "license_index"): its name and text. */
class LicenseDetailFragment : BaseFragment() {
    lateinit var binding: FragmentLicenseDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLicenseDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle and a missing key both give index 0, the first licence.
        val index = arguments?.getInt("license_index", 0) ?: 0
        // Both arrays need the same length and order. An index past the end of either one throws
        // ArrayIndexOutOfBoundsException.
        binding.titleText.text = resources.getStringArray(R.array.license_names)[index]
        binding.licenseText.text = resources.getStringArray(R.array.license_texts)[index]
    }
}
