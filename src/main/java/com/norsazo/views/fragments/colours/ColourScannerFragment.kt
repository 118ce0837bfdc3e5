package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.localization.Localizer
import com.norsazo.databinding.FragmentColourScannerBinding
import com.norsazo.nixcolorscanner.NixScannerFragment
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.colourscannerplus.ColourScannerPlusFragment

/**
 * Entry to the colour scanner: pick a colour from a photo, or measure one with the colour-sensor
 * device, under the page's own title. Argument: FLOW_INITIATOR (where it was opened from).
 */
class ColourScannerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentColourScannerBinding.inflate(inflater, container, false)
        b.titleText.text = Localizer.getString(context, "scanner_colour_picker_title")
        b.photoPickerButton.setOnClickListener { open(ColourScannerPlusFragment()) }
        b.deviceScannerButton.setOnClickListener { open(NixScannerFragment()) }
        return b.root
    }

    private fun open(screen: Fragment) {
        screen.arguments = Bundle(arguments ?: Bundle())
        (activity as MainActivity).showFragment(screen)
    }
}
