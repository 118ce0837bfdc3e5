package com.norsazo.views.activities

/**
 * Told when the signed-out user's data has been cleared: the account icon shows the signed-out
 * state and the current tab goes back to its root screen.
 */
class SignOutResultHandler(private val activity: MainActivity) {
    fun onSignedOut() {
        if (activity.optionsMenu != null) {
            activity.updateAccountIcon()
        }
        activity.currentFragment?.closeChildFragments()
    }
}
