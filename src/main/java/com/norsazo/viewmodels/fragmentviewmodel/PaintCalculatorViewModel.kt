package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norsazo.entity.colors.Color
import com.norsazo.persistance.repository.ColourRepository
import io.reactivex.Observable

/** Data of the paint estimate screen: its colour; the packs come from ArticleRepository. */
class PaintCalculatorViewModel(application: Application) : AndroidViewModel(application) {

    /** The colour with that uid; the stream fails when there is none. */
    fun getColourById(uid: String): Observable<Color> = Observable.fromCallable {
        ColourRepository(getApplication()).getColour(uid) ?: throw NoSuchElementException("colour $uid")
    }
}
