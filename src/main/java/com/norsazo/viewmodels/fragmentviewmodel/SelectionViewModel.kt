package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import android.os.Parcelable
import android.util.Pair
import androidx.lifecycle.AndroidViewModel
import com.norsazo.persistance.repository.ColorRepository
import io.reactivex.Observable

/** Colour selection shared by the main activity's screens and deep links. */
class SelectionViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val colorRepository = ColorRepository(application)

    /** The colour's position in its collection, and the collection's colours. */
    fun getColorByUid(uid: String?): Observable<Pair<Int, Collection<Parcelable>>> =
        colorRepository.getColorByUid(uid)
}
