/*
 * Holds a product screen's data sources. Products come from ProductRepository, space actions go
 * through an ApiHelper built over a SpaceRepository, and subscriptions collected in disposables
 * are cleared with the view model.
 */
package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norsazo.entity.brands.Products
import com.norsazo.persistance.repository.ProductRepository
import com.norsazo.utils.ApiHelper
import com.norsazo.utils.SpaceRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/** One product, its colours and the product's actions (ideas, spaces). */
class ProductDetailViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val repository = ProductRepository(application)

    @JvmField
    val apiHelper = ApiHelper(SpaceRepository(application))

    @JvmField
    val disposables = CompositeDisposable()

    /**
     * The id is passed to the repository as is, including null.
     */
    fun loadById(productId: String?): Observable<Products> = repository.loadById(productId)

    override fun onCleared() = disposables.clear()
}
