package com.norsazo.viewmodels

import android.graphics.Bitmap
import com.norsazo.utils.ProfileImageUtils
import java.util.concurrent.Callable

/** Background job on a picked picture; kind 0 saves it as the signed-in user's profile picture. */
class BitmapTask(val viewModel: ProfileViewModel, val bitmap: Bitmap?, val kind: Int) : Callable<Boolean> {
    override fun call(): Boolean {
        if (kind != 0 || bitmap == null) return false
        return ProfileImageUtils.saveProfileImage(viewModel.getApplication(), viewModel.userId, bitmap)
    }
}
