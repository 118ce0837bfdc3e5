package com.norsazo.viewmodels.fragmentviewmodel

import com.norsazo.utils.AlertUtils
import com.norsazo.utils.LoginManager
import com.norsazo.views.fragments.colours.ColourFavouriteFragment

/**
 * The user closed the sign-in prompt of the favourites: [description] tells why favourites need
 * an account ([message] is the offline text of the same flow).
 */
class LoginCallback(
    val fragment: ColourFavouriteFragment,
    val message: String,
    val description: String,
) : LoginManager.DialogCallback {
    override fun onDeclined() {
        val context = fragment.context ?: return
        AlertUtils.showAlert(context, description, null)
    }
}
