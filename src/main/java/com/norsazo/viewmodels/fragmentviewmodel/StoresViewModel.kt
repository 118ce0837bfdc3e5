package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norsazo.persistance.repository.StoreRepository

/** The store finder's data: stores and the service filters the user picked. */
class StoresViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val repository = StoreRepository(application)

    /** Ids of the selected service filters. */
    @JvmField
    val selectedFilters = LinkedHashSet<String>()

    /** The position (latitude, longitude) the stores are searched around, if one was chosen. */
    var searchPosition: DoubleArray? = null
}
