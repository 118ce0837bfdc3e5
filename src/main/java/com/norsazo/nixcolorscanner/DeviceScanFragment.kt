/*
 * Shows found devices as plain text rows in a RecyclerView and hands a tapped row's device on
 * through a click listener. The adapter reads devices directly, so the list changes only after the
 * adapter is told. The screen opens in the searching state, and onViewCreated clicks the scan
 * button once, so a scan starts without a user tap. The controller comes from
 * ColorScannerController.instance, the same expression the other scanner screens use, so they all
 * work on one shared object.
 */
package com.norsazo.nixcolorscanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ClickActionListenerAlt
import app.ui.clicks.MultiActionClickListener
import app.consent.viewmodel.CallbackDispatcher
import com.norsazo.databinding.FragmentDeviceScanBinding
import com.norsazo.nixcolorscanner.interfaces.ScannerView
import com.nixsensor.universalsdk.g
import com.nixsensor.universalsdk.n

/**
 * Lists the colour-sensor devices a scan finds, strongest signal first. The controller fills
 * [devices] and tells [adapter]; the scan button (ClickActionListenerAlt 5) scans again, and a tap
 * on a device opens its result screen (MultiActionClickListener 8).
 */
class DeviceScanFragment : Fragment(), ScannerView {

    lateinit var binding: FragmentDeviceScanBinding

    @JvmField
    val devices: MutableList<n> = ArrayList()

    /**
     * Uses the controller stored in ColorScannerController.instance and creates and stores a new
     * one only when none exists yet.
     */
    @JvmField
    val scanner: ColorScannerController =
        ColorScannerController.instance ?: ColorScannerController().also { ColorScannerController.instance = it }

    @JvmField
    val adapter: RecyclerView.Adapter<*> = DeviceAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeviceScanBinding.inflate(inflater, container, false)
        // The controller scans with the device SDK's scanner for this context.
        ColorScannerController.scanner = g(requireContext().applicationContext)
        binding.deviceList.layoutManager = LinearLayoutManager(context)
        binding.deviceList.adapter = adapter
        binding.scanButton.setOnClickListener(ClickActionListenerAlt(this, 5))
        // Opens with the device list hidden and the searching layout shown.
        binding.devicesLayout.visibility = View.GONE
        binding.searchingLayout.visibility = View.VISIBLE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the same listener a user tap would, once the view exists.
        binding.scanButton.performClick()
    }

    inner class DeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = devices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows are TextViews built in code with 32 pixels of padding on each side; no row
            // layout is inflated.
            val text = TextView(parent.context)
            text.setPadding(32, 32, 32, 32)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val device = devices[position]
            (holder.itemView as TextView).text = device.getId()
            // The target fragment must be set before rows are bound, or the !! throws;
            // NixScannerFragment sets itself as target before it shows this screen.
            holder.itemView.setOnClickListener(MultiActionClickListener(8, CallbackDispatcher(targetFragment!!, 0), device))
        }
    }
}
