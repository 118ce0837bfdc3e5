package com.norsazo.views.fragments.stores.utils

/** The cart channels are on the app's one event bus, [StoreEventBus]; this name reaches the same bus. */
object CartEventBus {
    @JvmStatic
    fun getInstance(): StoreEventBus = StoreEventBus.getInstance()
}
