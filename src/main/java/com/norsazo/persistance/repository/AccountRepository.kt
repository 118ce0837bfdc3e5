/*
 * Turns AccountService results into ProfileRegistrationData and delivers them on the main thread.
 * Sign-up, sign-in and profile update each map the account and store it with LoginManager.login
 * before the caller sees success; account deletion logs out on success. register and
 * deleteAccountApiCall return a Single that runs only when the caller subscribes. The other three
 * subscribe the given observer at once and return its Disposable, which the caller disposes to
 * drop a pending result.
 */
package com.norsazo.persistance.repository

import android.content.Context
import app.accountservice.AccountService
import com.norsazo.model.profile.ProfileRegistrationData
import com.norsazo.utils.LoginManager
import com.norsazo.viewmodels.ProfileUpdateObserver
import com.norsazo.viewmodels.fragmentviewmodel.ForgotPasswordObserver
import com.norsazo.viewmodels.fragmentviewmodel.LoginObserver
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Account requests to the sign-in service; a successful sign-in or sign-up is stored in LoginManager. */
class AccountRepository(context: Context) {
    private val service = AccountService.getInstance()
    private val loginManager = LoginManager.getInstance(context)

    private fun toData(account: AccountService.Account) =
        ProfileRegistrationData(account.userId, account.name, account.email, account.accessToken)

    /**
     * doOnSuccess comes before this in each chain, so the login store runs before the switch to
     * the main thread, on the thread that emits.
     */
    private fun <T> Single<T>.onMain(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Null fields are sent as empty strings, so missing input is rejected by the service, not
     * here.
     */
    fun register(name: String?, email: String?, password: String?, newsletter: Boolean): Single<ProfileRegistrationData> =
        service.register(name ?: "", email ?: "", password ?: "", newsletter)
            .map { toData(it) }
            .doOnSuccess { loginManager.login(it) }
            .onMain()

    fun signIn(email: String, password: String, observer: LoginObserver): Disposable =
        service.signIn(email, password)
            .map { toData(it) }
            .doOnSuccess { loginManager.login(it) }
            .onMain()
            .subscribeWith(observer)

    /**
     * No mapping and no login here; the service's result goes to the observer unchanged.
     */
    fun requestPasswordReset(email: String, observer: ForgotPasswordObserver): Disposable =
        service.requestPasswordReset(email)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)

    /**
     * A null profile sends null for the id, the token and the name.
     */
    fun updateProfile(data: ProfileRegistrationData?, observer: ProfileUpdateObserver): Disposable =
        service.updateProfile(data?.userId, data?.accessToken, data?.name)
            .map { toData(it) }
            .doOnSuccess { loginManager.login(it) }
            .onMain()
            .subscribeWith(observer)

    /**
     * Logout runs only after the service reports success; a failed deletion leaves the user signed
     * in.
     */
    fun deleteAccountApiCall(userId: String?, accessToken: String?): Single<Boolean> =
        service.deleteAccount(userId, accessToken)
            .doOnSuccess { loginManager.logout() }
            .onMain()
}
