package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norsazo.persistance.repository.ProductRepository

/** Products shared by the main activity's screens and deep links. */
class SharedViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val productRepository = ProductRepository(application)
}
