package com.norsazo.nixcolorscanner.customviews

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

/** Shows the photo being picked from; its presenter copies the photo into another ImageView. */
class ScannerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    @JvmField
    val presenter = Presenter()

    class Presenter {
        var bitmap: Bitmap? = null

        fun setImage(target: ImageView) {
            bitmap?.let { target.setImageBitmap(it) }
        }
    }
}
