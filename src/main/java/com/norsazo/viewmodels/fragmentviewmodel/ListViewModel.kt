package com.norsazo.viewmodels.fragmentviewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds a loaded list for the screen that shows it. */
class ListViewModel : ViewModel() {

    val items = MutableLiveData<List<*>>()

    companion object {
        /** Keeps the loaded list as the model's items and passes it on. */
        @JvmStatic
        fun mapList(model: ListViewModel, list: List<*>): Any {
            model.items.postValue(list)
            return list
        }
    }
}
