/*
 * Observes a password-reset request, which completes without a value, and sends its outcome to the
 * login screen's callback.
 */
package com.norsazo.viewmodels.fragmentviewmodel

import com.norsazo.ar.views.fragments.MultiActionConsumer
import com.norsazo.views.fragments.login.ForgotPasswordCallback
import io.reactivex.observers.DisposableCompletableObserver

/** Password-reset result: success to the callback, failures through MultiActionConsumer kind 3. */
class ForgotPasswordObserver(val callback: ForgotPasswordCallback) : DisposableCompletableObserver() {
    override fun onComplete() {
        callback.onSuccess()
    }

    override fun onError(e: Throwable) {
        // The error is not handled here. It goes to a consumer built around the callback.
        MultiActionConsumer(callback, 3).accept(e)
    }
}
