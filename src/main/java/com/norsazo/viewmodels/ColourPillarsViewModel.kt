package com.norsazo.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norsazo.persistance.repository.ColourRepository

/** The colour pillars (colour families) of the colours tab. */
class ColourPillarsViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val repository = ColourRepository(application)

    @JvmField
    var tabIdentifier: List<String>? = null
}
