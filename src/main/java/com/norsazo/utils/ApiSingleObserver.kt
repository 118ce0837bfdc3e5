/*
 * Forwards a Single's success or error to the callback unless dispose was called first; dispose
 * also cancels the upstream subscription.
 */
package com.norsazo.utils

import com.norsazo.viewmodels.fragmentviewmodel.AddAssetsCallback
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

/** Hands the answer of an add-assets request to its callback; disposable to drop the answer. */
class ApiSingleObserver(private val callback: AddAssetsCallback) : SingleObserver<Any>, Disposable {
    private val upstream = AtomicReference<Disposable?>()
    @Volatile private var disposed = false

    override fun onSubscribe(d: Disposable) {
        upstream.set(d)
        // If dispose came before the subscription, the upstream is cancelled at once.
        if (disposed) d.dispose()
    }

    override fun onSuccess(t: Any) {
        // The emitted value is dropped; the callback is only told of success.
        if (!disposed) callback.onSuccess()
    }

    override fun onError(e: Throwable) {
        if (!disposed) callback.onFailure(e)
    }

    override fun dispose() {
        disposed = true
        upstream.get()?.dispose()
    }

    override fun isDisposed(): Boolean = disposed
}
