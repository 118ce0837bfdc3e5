package com.norsazo.utils

import android.content.Context
import com.norsazo.persistance.repository.ColourRepository

/** Gives background tasks access to the colour store. */
class ColorsHelper(context: Context) {
    @JvmField
    val colorRepository = ColourRepository(context)
}
