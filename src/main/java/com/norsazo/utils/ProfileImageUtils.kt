/*
 * Stores and reads one PNG profile picture per user in the app's private files directory.
 */
package com.norsazo.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/** The profile picture of each user, kept as a PNG in the app's files. */
object ProfileImageUtils {
    /**
     * A null user id maps to "profile_guest.png", so every signed-out caller shares one file.
     */
    private fun file(context: Context, userId: String?) = File(context.filesDir, "profile_${userId ?: "guest"}.png")

    @JvmStatic
    fun loadProfileImage(context: Context, userId: String?): Bitmap? {
        val f = file(context, userId)
        // Null when the file is missing or BitmapFactory cannot decode it.
        return if (f.exists()) f.inputStream().use { BitmapFactory.decodeStream(it) } else null
    }

    /**
     * Overwrites any earlier picture. PNG is lossless, so the quality value 100 has no effect.
     * Returns what compress reports; a write error is thrown.
     */
    @JvmStatic
    fun saveProfileImage(context: Context, userId: String?, bitmap: Bitmap): Boolean =
        FileOutputStream(file(context, userId)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
