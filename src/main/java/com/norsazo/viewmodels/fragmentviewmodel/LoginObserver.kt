package com.norsazo.viewmodels.fragmentviewmodel

import android.view.View
import com.norsazo.model.profile.ProfileRegistrationData
import com.norsazo.utils.ActionConsumer
import com.norsazo.utils.ViewActionRunnable
import com.norsazo.views.fragments.login.LoginCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/** Sign-in result: the user goes into the local user store and the screen is told. */
class LoginObserver(
    val viewModel: RegistrationViewModel,
    val callback: LoginCallback,
) : DisposableSingleObserver<ProfileRegistrationData>() {

    override fun onSuccess(data: ProfileRegistrationData) {
        // Not in viewModel.disposables: the login screen closes (and clears them) before the store answers.
        viewModel.userRepository.getUsers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActionConsumer(2, callback, data)) { }
        ViewActionRunnable(LoginResultHandler(callback), 0).run()
    }

    override fun onError(e: Throwable) {
        callback.fragment.binding.progressView.visibility = View.GONE
        callback.fragment.binding.progressBar.visibility = View.GONE
        callback.fragment.onLoginFinished(false)
    }
}
