package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norsazo.persistance.repository.ColourRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource

/** Colour lists: search matches turned into colour requests. */
open class ColourListViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val repository = ColourRepository(application)

    /** One request per matched uid, each emitting the list of colours with that uid. */
    fun buildColourRequests(uids: List<String>): Iterable<ObservableSource<*>> =
        uids.map { uid -> Observable.fromCallable { repository.getColours(listOf(uid)) } }
}
