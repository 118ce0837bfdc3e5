package com.norsazo.framework.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.localization.Localizer
import com.norsazo.letscolourDulux_PolandPL.R

/** Information dialog: the message and an OK button that closes it. */
class InfoDialog(context: Context?, private val message: String) : Dialog(context!!) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_base_dialog)
        findViewById<View>(R.id.dialog_title).visibility = View.GONE
        findViewById<View>(R.id.dialog_negative).visibility = View.GONE
        findViewById<TextView>(R.id.dialog_message).text = message
        val ok = findViewById<Button>(R.id.dialog_positive)
        ok.text = Localizer.getString(context, "workspace_ok")
        ok.setOnClickListener { dismiss() }
        findViewById<View>(R.id.dialog_close).setOnClickListener { dismiss() }
    }
}
