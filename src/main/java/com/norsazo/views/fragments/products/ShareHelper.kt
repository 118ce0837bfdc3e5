package com.norsazo.views.fragments.products

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The product screen's share button; [show] offers [text] to the apps that share text. */
class ShareHelper(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    @JvmField var text: String? = null

    fun show() {
        val shared = text ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shared)
        context.startActivity(Intent.createChooser(intent, shared))
    }
}
