package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.ar.core.ArCoreApk
import com.norsazo.ar.ar_utils.ARGlobals
import com.norsazo.ar.views.fragments.ArFragment
import com.norsazo.ar.views.fragments.CameraFragment
import com.norsazo.letscolourDulux_PolandPL.R

/**
 * Entry of the visualiser: the live AR view when AR is on, the photo visualiser otherwise. Its
 * arguments (selectedPosition, colorList, idea and collection keys, IsMoreColorButtonEnabled,
 * IsRecentColorButtonEnabled) go to the screen shown.
 */
class VisualizerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        // A fixed id: the child screen finds its container again when this view is made anew.
        frame.id = R.id.child_fragment_container
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return
        val screen: Fragment = if (ARGlobals.USE_ARCORE && ArCoreApk.getInstance().checkAvailability(context) == ArCoreApk.Availability.SUPPORTED_INSTALLED) ArFragment() else CameraFragment()
        screen.arguments = Bundle(arguments ?: Bundle())
        childFragmentManager.beginTransaction().replace(view.id, screen).commit()
    }
}
