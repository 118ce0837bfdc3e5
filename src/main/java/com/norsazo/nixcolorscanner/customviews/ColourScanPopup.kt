package com.norsazo.nixcolorscanner.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** Pop-up over the scanner screen that shows a scanned colour; close() hides it. */
class ColourScanPopup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun close() {
        visibility = View.GONE
    }
}
