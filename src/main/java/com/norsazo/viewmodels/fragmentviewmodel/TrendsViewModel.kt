package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norsazo.entity.colors.TrendsSubCollection
import com.norsazo.persistance.repository.ColourRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/** Trends and a trend's sub-collections. */
class TrendsViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val repository = ColourRepository(application)

    @JvmField
    val disposables = CompositeDisposable()

    /** The sub-collections of the trend with this id (empty when unknown). */
    fun loadById(trendCollectionId: String?): Observable<List<TrendsSubCollection>> =
        Observable.fromCallable { repository.getTrend(trendCollectionId)?.trendsSubCollectionList ?: emptyList() }

    override fun onCleared() = disposables.clear()
}
