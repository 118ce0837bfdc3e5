package com.adyen.checkout.googlepay

import com.norsazo.utils.AlertUtils
import com.norsazo.utils.LoginManager
import com.norsazo.views.fragments.colours.ColourItemFragment

/**
 * The user closed the sign-in prompt shown before adding a favourite (app code the minifier
 * placed in this package; same role as viewmodels.fragmentviewmodel.LoginCallback for the
 * colour-of-the-year screen): the text of the user's case tells why favourites need an account.
 */
class g(
    @JvmField val fragment: ColourItemFragment,
    @JvmField val message: String,
    @JvmField val description: String,
) : LoginManager.DialogCallback {
    override fun onDeclined() {
        val context = fragment.context ?: return
        val text = LoginManager.caseText(context, message, description)
        if (text.isNotEmpty()) AlertUtils.showAlert(context, text, null)
    }
}
