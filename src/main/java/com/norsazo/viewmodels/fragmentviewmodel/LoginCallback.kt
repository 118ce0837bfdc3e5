package com.norsazo.viewmodels.fragmentviewmodel

import com.norsazo.utils.AlertUtils
import com.norsazo.utils.LoginManager
import com.norsazo.views.fragments.colours.ColourFavouriteFragment

/**
 * The user closed the sign-in prompt of the favourites: the text of the user's case tells why
 * favourites need an account ([description] the cookie text, [message] the offline text).
 */
class LoginCallback(
    val fragment: ColourFavouriteFragment,
    val message: String,
    val description: String,
) : LoginManager.DialogCallback {
    override fun onDeclined() {
        val context = fragment.context ?: return
        val text = LoginManager.caseText(context, message, description)
        if (text.isNotEmpty()) AlertUtils.showAlert(context, text, null)
    }
}
