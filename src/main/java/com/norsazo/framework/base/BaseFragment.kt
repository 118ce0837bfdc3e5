package com.norsazo.framework.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.helpers.ConsentHelper
import app.localization.Localizer

/**
 * Base of the app's screens: localized texts, and the back/close hooks MainActivity and the
 * click dispatchers call on the top screen of a tab.
 */
abstract class BaseFragment : Fragment() {

    /** Whoever switches the main sections (MainActivity). */
    interface TabNavigator {
        fun navigateTo(section: Int, args: Bundle?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context.applicationContext
        val email = ConsentHelper(context).getContactEmail()
        if (email != null) supportEmail = email
    }

    open fun getLocalizedString(key: String): String = Localizer.getString(activity, key)

    /** Called on a back press while this screen is on top; true when it handled the press. */
    open fun onBackPressed(): Boolean = false

    /** The screen's own back button: behaves as the system back. */
    open fun onBackAction() {
        activity?.onBackPressed()
    }

    /** Called before the screen is closed from the top bar or by back. */
    open fun onCloseAction() {
    }

    companion object {
        /** Application context of the last attached screen, for the static config reads. */
        @JvmStatic
        var appContext: Context? = null
            private set

        private var supportEmail: String = ""

        /** The market's contact address, as read from the configuration on attach. */
        @JvmStatic
        fun getSupportEmail(): String = supportEmail
    }
}
