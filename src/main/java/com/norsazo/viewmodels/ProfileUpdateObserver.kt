/*
 * Receives the single result of a profile update and passes it on unchanged to the profile
 * screen's listener: the updated registration data on success, the throwable on failure.
 */
package com.norsazo.viewmodels

import com.norsazo.model.profile.ProfileRegistrationData
import com.norsazo.views.fragments.userprofile.ProfileUpdateListener
import io.reactivex.observers.DisposableSingleObserver

/** Profile update result, handed to the profile screen's listener. */
class ProfileUpdateObserver(
    val viewModel: ProfileViewModel,
    val listener: ProfileUpdateListener,
) : DisposableSingleObserver<ProfileRegistrationData>() {
    override fun onSuccess(data: ProfileRegistrationData) = listener.onProfileUpdated(data)
    override fun onError(e: Throwable) = listener.onProfileUpdateFailed(e)
}
