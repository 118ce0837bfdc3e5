package com.adyen.checkout.googlepay

import com.norsazo.views.fragments.colours.ColourItemFragment

/**
 * Negative answer of the sign-in prompt shown before adding a favourite (app code the minifier
 * placed in this package): the user goes on without an account, so the colour is kept as a
 * favourite on this device only.
 */
class g(@JvmField val fragment: ColourItemFragment, @JvmField val errorMessage: String, @JvmField val description: String) {
    fun onNegative() {
        fragment.addToFavourites()
    }
}
