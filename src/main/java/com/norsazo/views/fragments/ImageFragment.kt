/*
 * Builds its page in code: the bitmap set on this fragment fills the space above a keep button.
 * The button's MultiActionClickListener receives code 9, this fragment and that same bitmap.
 * saveBitmap writes a PNG, records its Uri in savedUri, asks to pop this page, and then passes the
 * Uri and bitmap to callback.
 */
package com.norsazo.views.fragments

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.ui.clicks.MultiActionClickListener
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.utils.ImageSaver
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Screen with a picture the user can keep (the AR visualiser's snapshot); its save button writes it
 * into the app's pictures and tells [callback] where it went.
 */
class ImageFragment : Fragment() {

    var savedUri: Uri? = null
    /**
     * Must be set before onCreateView. It is read there once, both for the image and for the click
     * listener, so a later assignment changes neither.
     */
    @JvmField var bitmap: Bitmap? = null
    @JvmField var callback: ImageSaver.Callback? = null
    lateinit var saveButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = LinearLayout(inflater.context)
        page.orientation = LinearLayout.VERTICAL
        page.setBackgroundColor(Color.WHITE)
        // Clickable so that taps on the white page do not fall through to views below it.
        page.isClickable = true
        val image = ImageView(inflater.context)
        image.setImageBitmap(bitmap)
        // Height 0 with weight 1 lets the image take all the height left over after the button.
        page.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        saveButton = Button(inflater.context)
        saveButton.setText(R.string.vis_keep_picture)
        saveButton.setOnClickListener(MultiActionClickListener(9, this, bitmap))
        page.addView(saveButton)
        return page
    }

    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap) {
        val dir = File(requireContext().filesDir, "pictures")
        // Throws before any file is opened when the folder is missing and cannot be made.
        if (!dir.exists() && !dir.mkdirs()) throw IOException("cannot create $dir")
        // Named by the current time in milliseconds, so each save adds a new file instead of
        // overwriting an earlier one.
        val file = File(dir, "picture_" + System.currentTimeMillis() + ".png")
        // use closes the stream even if compress throws. The quality value 100 has no effect for
        // PNG, which is lossless.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        savedUri = Uri.fromFile(file)
        // popBackStack is asynchronous: the pop is only queued, and the callback below runs before
        // the page is actually removed.
        parentFragmentManager.popBackStack()
        callback?.onBitmapReady(savedUri, bitmap)
    }
}
