/*
 * Reads market settings from the "norsazo_configurations" preferences.
 */
package app.helpers

import android.content.Context
import com.norsazo.persistance.SharedPreferenceManager

/** The market's consent and contact settings ("norsazo_configurations" preferences). */
class ConsentHelper(context: Context?) {

    @JvmField
    val preferences = SharedPreferenceManager(context, "norsazo_configurations", 0)

    /**
     * Both getters return null when the key was never stored.
     */
    fun getPrivacyPolicyUrl(): String? = preferences.getString("privacyPolicyURL", null)

    fun getContactEmail(): String? = preferences.getString("contactEmail", null)
}
