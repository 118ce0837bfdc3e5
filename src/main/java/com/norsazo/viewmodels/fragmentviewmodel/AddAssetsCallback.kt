package com.norsazo.viewmodels.fragmentviewmodel

import com.norsazo.views.fragments.products.AddToSpaceCallback

/** Passes the outcome of adding a product to a space on to the product screen's callback. */
class AddAssetsCallback(private val callback: AddToSpaceCallback) {
    fun onSuccess() = callback.onAdded()
    fun onFailure(error: Throwable) = callback.onFailed(error)
}
