package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import android.os.Parcelable
import android.util.Pair
import androidx.lifecycle.AndroidViewModel
import com.norsazo.persistance.repository.ColourRepository
import io.reactivex.Observable

/** Colour selection shared by the main activity's screens and deep links. */
class SelectionViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val colorRepository = ColourRepository(application)

    /**
     * The colour's position in its collection, and the collection's colours; an unknown uid ends
     * the stream with an error.
     */
    fun getColorByUid(uid: String?): Observable<Pair<Int, Collection<Parcelable>>> =
        Observable.fromCallable {
            val colour = colorRepository.getColour(uid) ?: throw NoSuchElementException("No colour $uid")
            val colours = colorRepository.getColoursOfCollection(colour.collectionId)
            @Suppress("UNCHECKED_CAST")
            Pair(colours.indexOfFirst { it.uid == uid }, colours as Collection<Parcelable>)
        }
}
