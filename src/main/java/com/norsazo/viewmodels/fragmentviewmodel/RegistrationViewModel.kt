/*
 * Collects the sign-up form's values in mutable fields and turns them into a registration request.
 * It also exposes the remote account repository and the local user repository for sign-in and user
 * storage.
 */
package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.norsazo.model.profile.ProfileRegistrationData
import com.norsazo.persistance.repository.AccountRepository
import com.norsazo.persistance.repository.UserRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/** The account view model: sign-up, sign-in, password reset, deletion and the local user store. */
class RegistrationViewModel(application: Application) : AndroidViewModel(application) {
    /** Told when a registration did not go through. */
    interface RegistrationListener {
        fun onRegistrationComplete()
    }

    @JvmField var name: String? = null
    @JvmField var email: String? = null
    @JvmField var password: String? = null
    @JvmField var newsletterOptIn: Boolean = false

    @JvmField val disposables = CompositeDisposable()
    @JvmField val repository = AccountRepository(application)
    @JvmField val userRepository = UserRepository(application)
    /**
     * This is the same object as userRepository.
     */
    @JvmField val myIdeasRepository = userRepository

    /**
     * Reads the four fields at call time, so they must be set first. The returned Single is not
     * subscribed here.
     */
    fun register(): Single<ProfileRegistrationData> = repository.register(name, email, password, newsletterOptIn)

    override fun onCleared() {
        disposables.clear()
    }
}
