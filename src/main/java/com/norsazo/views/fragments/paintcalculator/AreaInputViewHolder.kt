/*
 * Renders one area-entry row of the paint calculator and drives it from a shared stream of keypad
 * actions. Each holder subscribes to the events subject as it is constructed. It acts only on
 * actions whose dimension is "Total Area", ignoring case. A "calculate" action either emits the
 * trimmed, positive area on the submitted subject and clears the field, or opens a tooltip dialog.
 * Any other value is treated as a key and appended to the field under length rules. The text of
 * binding.areaInput is the only state these paths share.
 */
package com.norsazo.views.fragments.paintcalculator

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.localization.Localizer
import app.core.util.Texts
import app.ui.callbacks.ButtonClickListener
import app.ui.callbacks.CreateAccountClickListener
import com.norsazo.databinding.ItemAreaInputBinding
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.utils.AnalyticsHelper

/**
 * The holder subscribes to events while it is being constructed, so actions are handled from the
 * moment it exists; submitted only ever receives text that parses to a number greater than zero.
 */
class AreaInputViewHolder(
    itemView: View,
    areaTitle: String,
    events: io.reactivex.subjects.Subject<PaintCalculatorAction>,
    submitted: io.reactivex.subjects.Subject<String>
) : RecyclerView.ViewHolder(itemView) {

    var binding: ItemAreaInputBinding

    companion object {
        const val NO_VALUE = 0
    }

    init {
        binding = androidx.databinding.c_2.a<ItemAreaInputBinding>(itemView)
        binding.titleText.text = areaTitle
        binding.unitText.text = Localizer.getString(itemView.context, "paintcalculator_result_paint_unit3")
        events.subscribe(object : io.reactivex.observers.DisposableObserver<PaintCalculatorAction>() {
            override fun onNext(event: PaintCalculatorAction) {
                if (event.dimension.equals("Total Area", ignoreCase = true)) {
                    if (event.value.equals("calculate", ignoreCase = true)) {
                        val text = binding.areaInput.text
                        // Blank or whitespace-only text skips submission and falls through to the
                        // tooltip dialog below.
                        if (text != null && !text.toString().trim { it <= ' ' }.isEmpty()) {
                            val areaText = text.toString().trim { it <= ' ' }
                            // The value is parsed through NumberUtils with the item's context; a
                            // result of zero or less also falls through to the dialog, so only a
                            // positive area is submitted.
                            if (NumberUtils.parseDecimal(itemView.context, areaText) > 0.0) {
                                submitted.onNext(binding.areaInput.text.toString().trim { it <= ' ' })
                                // Clearing after emitting makes the next entry start from an empty
                                // field, and the return keeps the dialog from showing.
                                binding.areaInput.setText("")
                                return
                            }
                        }
                        val tooltipText = Localizer.getString(itemView.context, "paintcalculator_tooltip_areadescription")
                        val context = itemView.context
                        val dialog = Dialog(context)
                        with(dialog) {
                            requestWindowFeature(Window.FEATURE_NO_TITLE)
                            // Back presses and outside touches do not cancel this dialog.
                            setCancelable(false)
                            setContentView(R.layout.layout_custom_alert_dialog)
                            val closeIcon: ImageView = findViewById<ImageView>(R.id.close)!!
                            val messageText: TextView = findViewById<TextView>(R.id.txt_dia)!!
                            val okButton: Button = findViewById<Button>(R.id.btn_yes)!!
                            val noBtn: View = findViewById<View>(R.id.btn_no)!!
                            // Only one action button is wanted here, so the second button of the
                            // shared alert layout is hidden.
                            noBtn.visibility = View.GONE
                            okButton.text = Localizer.getString(context, "paintcalculator_okbutton")

                            messageText.text = tooltipText
                            closeIcon.setOnClickListener(DialogClickListener(this, 0))
                            okButton.setOnClickListener(CreateAccountClickListener(this, 7))
                            val messageParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            messageParams.setMargins(10, 20, 10, 0)
                            messageText.layoutParams = messageParams

                            val layoutParams = okButton.layoutParams as RelativeLayout.LayoutParams
                            // Dropping ALIGN_PARENT_END from the shared layout stops the lone OK
                            // button from sticking to the end edge.
                            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
                            okButton.layoutParams = layoutParams

                            show()
                        }
                        // Reported after show(), so the dialog handed to analytics is already on
                        // screen.
                        AnalyticsHelper.getInstance().onDialogShown(dialog)
                    } else {
                        var areaText = binding.areaInput.text.toString().trim { it <= ' ' }
                        // An empty field or a lone "0" is replaced by the pressed key instead of
                        // being extended, so "0" followed by "7" gives "7".
                        if (!areaText.isEmpty() && !areaText.equals("0", ignoreCase = true)) {
                            val key = event.value
                            val separator = Localizer.getString(itemView.context, "paintcalculator_measurementseparator")
                            // At most four digits before the separator and one digit after it.
                            var appendKey = false
                            // Worked example with a separator of ",": "123" plus "4" gives "1234";
                            // "1234" plus "5" is ignored; "1234" plus "," gives "1234,"; "1234,"
                            // plus "5" gives "1234,5". After that every key is ignored, including
                            // a second separator.
                            if (areaText.contains(separator)) {
                                // The text after the last separator is the decimal part; the +1
                                // skips a one-character separator.
                                val afterSeparator = areaText.substring(areaText.lastIndexOf(separator) + 1)
                                if (!key.equals(separator, ignoreCase = true) && afterSeparator.length < 1) {
                                    appendKey = true
                                }
                            } else if (key.equals(separator, ignoreCase = true) || areaText.length < 4) {
                                appendKey = true
                            }
                            if (appendKey) {
                                areaText = Texts.concat(areaText, event.value)
                            }
                        } else {
                            // The key is taken as-is here, so pressing the separator on an empty
                            // field leaves the separator alone in the field.
                            areaText = event.value
                        }
                        // Written back on every key, even when the rules left the text unchanged.
                        binding.areaInput.setText(areaText)
                    }
                }
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {

            }
        })
        binding.actionButton.setOnClickListener(ButtonClickListener(this, 14))
    }
}
