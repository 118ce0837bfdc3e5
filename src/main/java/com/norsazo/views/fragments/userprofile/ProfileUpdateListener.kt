/*
 * Applies the result of a profile save to the profile screen. On success the saved name becomes
 * the new baseline and the screen leaves edit mode. On failure progress is hidden and an alert is
 * shown. Both callbacks return early once the fragment is detached, because they use its views and
 * context.
 */
package com.norsazo.views.fragments.userprofile

import android.view.View
import com.norsazo.model.profile.ProfileRegistrationData
import com.norsazo.utils.AlertUtils

/** Result of a profile update for the profile screen. */
class ProfileUpdateListener(val fragment: UserProfileFragment) {
    fun onProfileUpdated(data: ProfileRegistrationData) {
        if (!fragment.isAdded) return
        fragment.showProgress(false)
        fragment.originalName = data.name
        fragment.binding.profileForm.registrationData = data
        fragment.binding.profileHeader.nameView.text = data.name
        // This runs after the header update because setEditMode(false) copies the header text back
        // into the input, so the input shows the saved name.
        fragment.setEditMode(false)
        fragment.showEditButtons(false)
        fragment.isEditing = false
        fragment.binding.profileForm.nameErrorText.visibility = View.GONE
    }

    fun onProfileUpdateFailed(error: Throwable) {
        if (!fragment.isAdded) return
        fragment.showProgress(false)
        AlertUtils.showAlert(fragment.requireContext(), fragment.getLocalizedString("golden_questionnaire_error_msg2"), null)
    }
}
