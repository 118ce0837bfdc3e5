package com.norsazo.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.ui.callbacks.MultiCallbackListener
import com.norsazo.model.ColorPillar
import com.norsazo.persistance.repository.ColourRepository

/** The colour pillars (colour families) of the colours tab. */
class ColourPillarsViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val repository = ColourRepository(application)

    @JvmField
    var tabIdentifier: List<String>? = null

    /** The pillars with their images and colours (MultiCallbackListener kind 5). */
    @Suppress("UNCHECKED_CAST")
    fun getPillars(): List<ColorPillar> = MultiCallbackListener(this, 5).apply(repository.getPillarColours()) as List<ColorPillar>
}
