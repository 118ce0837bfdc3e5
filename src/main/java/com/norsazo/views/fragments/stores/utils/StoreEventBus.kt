package com.norsazo.views.fragments.stores.utils

import android.os.Bundle
import com.norsazo.entity.myidea.MyIdeaName
import com.norsazo.entity.stores.LatLongModel
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The app's event bus: one hot stream per kind of event, shared by every screen. */
class StoreEventBus private constructor() {

    /** A stream that is fed with [post]. */
    class Channel<T : Any> {
        private val subject: Subject<T> = PublishSubject.create<T>().toSerialized()

        val events: Observable<T> get() = subject

        fun post(value: T) {
            subject.onNext(value)
        }
    }

    /** A cart that was created or updated. */
    @JvmField
    val cartUpdates = Channel<ShoppingCart>()

    /** A cart after items were added to it. */
    @JvmField
    val addItemsResults = Channel<ShoppingCart>()

    /** Failures of cart creation. */
    @JvmField
    val createCartStream: Subject<Throwable> = PublishSubject.create<Throwable>().toSerialized()

    /** Failures of adding items to a cart. */
    @JvmField
    val addItemsStream: Subject<Throwable> = PublishSubject.create<Throwable>().toSerialized()

    /** Failures of the cart's state after an add (e.g. the order was completed meanwhile). */
    @JvmField
    val addItemsStatusStream: Subject<Throwable> = PublishSubject.create<Throwable>().toSerialized()

    /** The next created cart. */
    val createCartResult: Single<ShoppingCart> get() = cartUpdates.events.firstOrError()

    /** The next cart that items were added to. */
    val addItemsResult: Single<ShoppingCart> get() = addItemsResults.events.firstOrError()

    @JvmField
    val ideaNames: Subject<MyIdeaName> = PublishSubject.create<MyIdeaName>().toSerialized()

    @JvmField
    val errors: Subject<Throwable> = PublishSubject.create<Throwable>().toSerialized()

    /** Store-finder searches, e.g. "STORE_FINDER_SEARCH_THIS_LOCATION". */
    @JvmField
    val searchEvents: Subject<String> = PublishSubject.create<String>().toSerialized()

    /** The position of the store picked in the store list. */
    @JvmField
    val storeLocation: Subject<LatLongModel> = PublishSubject.create<LatLongModel>().toSerialized()

    /** True when a store was picked in the store list. */
    @JvmField
    val storeSelected: Subject<Boolean> = PublishSubject.create<Boolean>().toSerialized()

    /** Colour pages opened from the drawer: the bundle says which, for the colours tab. */
    @JvmField
    val colourNavigationSubject: Subject<Bundle> = PublishSubject.create<Bundle>().toSerialized()

    companion object {
        private val instance = StoreEventBus()

        @JvmStatic
        fun getInstance(): StoreEventBus = instance
    }
}
