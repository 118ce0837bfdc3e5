/*
 * Drives one measurement card in a RecyclerView. The holder tracks which field, height or width,
 * is being entered, and routes keypad actions from the actions subject into that field. A
 * "calculate" action for "Height & Width" checks both fields and alerts on the first bad one. When
 * both are positive, it pushes the formatted width × height area to the results subject and clears
 * the fields. The companion functions edit a TextView's text one key at a time, keeping the digit
 * limits.
 */
package com.norsazo.views.fragments.paintcalculator

import android.app.Dialog
import android.content.Context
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
import app.ui.callbacks.ClickActionListener
import app.ui.callbacks.ClickDispatcher
import com.norsazo.databinding.PaintCalculatorMeasurementBinding
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.utils.AnalyticsHelper
import com.norsazo.views.fragments.paintcalculator.DialogClickListener
import com.norsazo.views.fragments.paintcalculator.NumberUtils

class PaintCalculatorViewHolder(view: View, title: String, actions: io.reactivex.subjects.Subject<PaintCalculatorAction>, results: io.reactivex.subjects.Subject<String>) : RecyclerView.ViewHolder(view) {

    val binding: PaintCalculatorMeasurementBinding = androidx.databinding.c_2.a(view)
    /**
     * Compared ignoring case, and any value other than "height" is handled as width.
     */
    var measuredDimension: String = "height"

    init {
        binding.titleText.text = title

        val blackColor = androidx.core.content.ContextCompat.getColor(view.context, R.color.black_color)
        val opaqueColor = androidx.core.content.ContextCompat.getColor(view.context, R.color.grey_color_opacity_20)

        // Height starts highlighted and width dimmed, matching the initial measuredDimension.
        applyTextColors(blackColor, opaqueColor)

        binding.heightUnit.text = Localizer.getString(view.context, "paintcalculator_result_paint_unit2")
        binding.widthUnit.text = Localizer.getString(view.context, "paintcalculator_result_paint_unit2")

        actions.subscribe(object : io.reactivex.observers.DisposableObserver<PaintCalculatorAction>() {
            override fun onNext(action: PaintCalculatorAction) {
                // Actions for any other dimension are ignored, and onError and onComplete do
                // nothing.
                if (action.dimension.equals("Height & Width", ignoreCase = true)) {
                    if (action.value.equals("calculate", ignoreCase = true)) {
                        val context = view.context
                        val heightText = binding.heightValue.text
                        val widthText = binding.widthValue.text
                        val alertWidth = Localizer.getString(context, "paintcalculator_tooltip_widthdescription")
                        val alertHeight = Localizer.getString(context, "paintcalculator_tooltip_heightdescription")

                        // At most one alert is shown: the field being edited is checked first,
                        // then the other one.
                        if (measuredDimension.equals("height", ignoreCase = true)) {
                            if (!isPositiveNumber(heightText)) {
                                showAlertDialog(context, alertHeight)
                            } else if (!isPositiveNumber(widthText)) {
                                showAlertDialog(context, alertWidth)
                            }
                        } else {
                            if (!isPositiveNumber(widthText)) {
                                showAlertDialog(context, alertWidth)
                            } else if (!isPositiveNumber(heightText)) {
                                showAlertDialog(context, alertHeight)
                            }
                        }

                        var resultText = ""

                        if (isPositiveNumber(heightText) && isPositiveNumber(widthText)) {
                            // The area is width × height after trimming, e.g. 3 and 2.5 give 7.5,
                            // which NumberUtils.format turns into the result text.
                            val area = NumberUtils.parseDecimal(context, widthText.toString().trim { it <= ' ' }) * NumberUtils.parseDecimal(context, heightText.toString().trim { it <= ' ' })
                            if (area > 0) {
                                resultText = NumberUtils.format(area)
                            }
                        }

                        // The fields are cleared and a result emitted only when the formatted area
                        // is non-blank; otherwise the entered values stay.
                        if (!resultText.trim { it <= ' ' }.isEmpty()) {
                            binding.heightValue.setText("")
                            binding.widthValue.setText("")
                            results.onNext(resultText)
                        }
                    } else if (measuredDimension.equals("height", ignoreCase = true)) {
                        // Any other value is a keypad key and goes to the field currently being
                        // measured.
                        appendPressedKey(this@PaintCalculatorViewHolder, binding.heightValue, action.value)
                    } else {
                        appendPressedKey(this@PaintCalculatorViewHolder, binding.widthValue, action.value)
                    }
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })

        binding.actionButton.setOnClickListener(ClickActionListener(this, 14))
        binding.heightRow.setOnClickListener(MeasurementRowClickListener(this, "height", blackColor, opaqueColor))
        // The width row passes the two colours in the opposite order to the height row.
        binding.widthRow.setOnClickListener(MeasurementRowClickListener(this, "width", opaqueColor, blackColor))
    }

    /**
     * Null, blank, zero or negative text returns false; the text is trimmed before
     * NumberUtils.parseDecimal reads it.
     */
    fun isPositiveNumber(text: CharSequence?): Boolean {
        if (text != null && text.toString().trim { it <= ' ' }.isNotEmpty()) {
            val numberString = text.toString().trim { it <= ' ' }
            if (NumberUtils.parseDecimal(itemView.context, numberString) > 0) {
                return true
            }
        }
        return false
    }

    /**
     * The first colour styles the height label, value and unit, and the second styles the width
     * ones.
     */
    fun applyTextColors(textColor: Int, opaqueColor: Int) {
        binding.heightLabel.setTextColor(textColor)
        binding.heightValue.setTextColor(textColor)
        binding.heightUnit.setTextColor(textColor)
        binding.widthLabel.setTextColor(opaqueColor)
        binding.widthValue.setTextColor(opaqueColor)
        binding.widthUnit.setTextColor(opaqueColor)
    }

    fun showAlertDialog(context: Context, message: String) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside touches cannot cancel it; closing is left to the listeners on the close
        // icon and the yes button.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_custom_alert_dialog)

        // The layout must contain these ids; the !! throws if any is missing.
        val btnClose = dialog.findViewById<ImageView>(R.id.close)!!
        val txtMsg = dialog.findViewById<TextView>(R.id.txt_dia)!!
        val btnYes = dialog.findViewById<Button>(R.id.btn_yes)!!

        dialog.findViewById<View>(R.id.btn_no)!!.setVisibility(View.GONE)

        btnYes.setText(Localizer.getString(context, "paintcalculator_okbutton"))
        txtMsg.setText(message)

        btnClose.setOnClickListener(ClickDispatcher(dialog, 14))
        btnYes.setOnClickListener(DialogClickListener(dialog, 1))

        val textParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Margins are in pixels: 10 left and right, 20 on top.
        textParams.setMargins(10, 20, 10, 0)
        txtMsg.setLayoutParams(textParams)

        // Dropping ALIGN_PARENT_END and reassigning the params moves the yes button off the end
        // edge.
        val yesButtonParams = btnYes.layoutParams as RelativeLayout.LayoutParams
        yesButtonParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
        btnYes.layoutParams = yesButtonParams

        dialog.show()
        AnalyticsHelper.getInstance().onDialogShown(dialog)
    }

    companion object {
        const val DEFAULT_TYPE = 0

        // Allows at most two digits before the separator and one digit after it.
        @JvmStatic
        fun appendPressedKey(holder: PaintCalculatorViewHolder, view: TextView, value: String) {
            val text = view.text
            var newText: CharSequence = value

            var append = true

            // Blank text or a lone "0" is replaced by the pressed key rather than appended to, so
            // a leading zero is dropped.
            if (text != null && text.toString().trim { it <= ' ' }.isNotEmpty() && !text.toString().equals("0", ignoreCase = true)) {
                val existingText = text.toString()
                val separator = Localizer.getString(holder.itemView.context, "paintcalculator_measurementseparator")

                if (existingText.contains(separator)) {
                    // Takes the text after the last separator. The + 1 skips exactly one
                    // character, so this assumes a one-character separator.
                    val afterSeparator = existingText.substring(existingText.lastIndexOf(separator) + 1)
                    // With a separator present, a second separator and any key after one decimal
                    // digit are refused. If the separator is a comma, "12,5" stays "12,5" when 6
                    // is pressed.
                    if (value.equals(separator, ignoreCase = true) || afterSeparator.length >= 1) {
                        append = false
                    }
                } else if (!value.equals(separator, ignoreCase = true) && existingText.length >= 2) {
                    // Without a separator, a third digit is refused but the separator is still
                    // accepted: "12" plus "3" stays "12", while "12" plus "," gives "12,".
                    append = false
                }

                if (append) {
                    val sb = StringBuilder(text)
                    sb.append(value)
                    newText = sb
                } else {
                    newText = text
                }
            }
            view.text = newText
        }

        /**
         * Removes the last character; blank text is cleared entirely.
         */
        @JvmStatic
        fun deleteLastChar(view: TextView) {
            val text = view.text
            var newText: CharSequence = ""
            if (text != null && text.toString().trim { it <= ' ' }.isNotEmpty()) {
                val originalText = StringBuilder(text)
                newText = originalText.subSequence(0, text.length - 1)
            }
            view.text = newText
        }
    }
}
