package com.norsazo.views.fragments.stores.interfaces

/** Receives the stores once they are loaded. */
interface StoreListener {
    fun onStoresLoaded(list: MutableList<Any?>?)
}
