package com.norsazo.views.fragments

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Screen with a picture the user can keep; saveBitmap writes it into the app's pictures. */
class ImageFragment : Fragment() {

    var savedUri: Uri? = null

    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap) {
        val dir = File(requireContext().filesDir, "pictures")
        if (!dir.exists() && !dir.mkdirs()) throw IOException("cannot create $dir")
        val file = File(dir, "picture_" + System.currentTimeMillis() + ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        savedUri = Uri.fromFile(file)
    }
}
