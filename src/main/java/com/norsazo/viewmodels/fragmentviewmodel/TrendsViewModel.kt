package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import com.norsazo.entity.colors.TrendsSubCollection
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/** Trends and a trend's sub-collections. */
class TrendsViewModel(application: Application) : ColourListViewModel(application) {
    @JvmField
    val disposables = CompositeDisposable()

    /** The sub-collections of the trend with this id (empty when unknown). */
    fun loadById(trendCollectionId: String?): Observable<List<TrendsSubCollection>> =
        Observable.fromCallable { repository.getTrend(trendCollectionId)?.trendsSubCollectionList ?: emptyList() }

    override fun onCleared() = disposables.clear()
}
