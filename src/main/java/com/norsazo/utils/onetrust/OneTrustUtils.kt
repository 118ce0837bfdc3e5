package com.norsazo.utils.onetrust

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.ui.callbacks.ConsentDialogFragment
import com.norsazo.utils.AlertUtils
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

/** What the user consented to, read from the consent SDK. */
object OneTrustUtils {
    /** Consent was saved (the banner is no longer due). */
    @JvmStatic
    fun isConsentGiven(context: Context): Boolean = !OTPublishersHeadlessSDK(context).shouldShowBanner()

    /** Consent for the category (e.g. "C0003") was given. */
    @JvmStatic
    fun isCategoryAllowed(context: Context, categoryId: String): Boolean =
        OTPublishersHeadlessSDK(context).getConsentStatusForGroupId(categoryId) == 1

    /** Tells the user that a feature needs a consent category (a consent dialog, else an alert). */
    @JvmStatic
    fun showConsentInfo(context: Context, message: String) {
        if (context is FragmentActivity) {
            val dialog = ConsentDialogFragment()
            dialog.arguments = Bundle().apply { putString("message", message) }
            dialog.show(context.supportFragmentManager, "consent_info")
        } else {
            AlertUtils.showAlert(context, message, null)
        }
    }
}
