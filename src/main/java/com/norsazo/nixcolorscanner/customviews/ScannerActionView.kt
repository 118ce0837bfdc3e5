package com.norsazo.nixcolorscanner.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Image button of the scanner screens whose action is given by the screen. */
class ScannerActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var action: Runnable? = null

    fun performAction() {
        action?.run()
    }
}
