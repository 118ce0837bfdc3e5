package com.norsazo.nixcolorscanner

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norsazo.databinding.FragmentScanResultBinding
import com.norsazo.nixcolorscanner.utils.ScannerUtils
import com.nixsensor.universalsdk.n

/**
 * The device picked from the scan list: it becomes the controller's device; "use" reports back
 * to the scanner screen (request 11) and returns there.
 */
class ScanResultFragment(val device: n) : Fragment() {

    var binding: FragmentScanResultBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentScanResultBinding.inflate(inflater, container, false)
        binding = b
        val controller = ColorScannerController.instance ?: ColorScannerController().also { ColorScannerController.instance = it }
        controller.connectedDevice = device
        controller.connecting = true
        b.deviceNameText.text = device.getId()
        val level = device.n()
        b.deviceLevelText.text = if (level != null) "$level %" else ""
        b.useDeviceButton.setOnClickListener {
            ScannerUtils.scanState = 0
            device.connect(controller)
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            // Back past this screen and the device list, to the scanner screen.
            parentFragmentManager.popBackStack()
            parentFragmentManager.popBackStack()
        }
        return b.root
    }
}
