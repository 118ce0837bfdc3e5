package com.norsazo.views.fragments.paintcalculator

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

/** Result of adding the estimated packs to an existing cart: success goes back, a failure shows the error dialog. */
class AddToCartObserver(val fragment: PaintCalculatorFragment) : AtomicReference<Disposable>(), SingleObserver<Any?>, Disposable {

    override fun onSubscribe(d: Disposable) {
        DisposableHelper.setOnce(this, d)
    }

    override fun onSuccess(t: Any?) {
        lazySet(DisposableHelper.DISPOSED)
        fragment.activity?.onBackPressed()
    }

    override fun onError(e: Throwable) {
        lazySet(DisposableHelper.DISPOSED)
        fragment.showAddToCartError(e)
    }

    override fun dispose() {
        DisposableHelper.dispose(this)
    }

    override fun isDisposed(): Boolean = get() === DisposableHelper.DISPOSED
}
