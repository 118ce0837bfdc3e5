/*
 * Keeps the account repository and a set of subscriptions for the profile screen. Each time userId
 * is read, it fetches the signed-in user's id from LoginManager.
 */
package com.norsazo.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norsazo.persistance.repository.AccountRepository
import com.norsazo.utils.LoginManager
import io.reactivex.disposables.CompositeDisposable

/** The profile screen's view model: profile updates and the profile picture. */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val disposables = CompositeDisposable()
    @JvmField val repository = AccountRepository(application)

    val userId: String? get() = LoginManager.getInstance(getApplication()).getUser()?.userId

    override fun onCleared() {
        // clear disposes the collected subscriptions but leaves the composite usable for new ones.
        disposables.clear()
    }
}
