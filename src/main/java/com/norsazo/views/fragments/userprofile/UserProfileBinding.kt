/*
 * Looks up the profile screen's views once by id and keeps them as typed fields. The form and
 * header bindings are nested under the root views of their included layouts. Every lookup is
 * forced non-null, so building a binding throws if the inflated layout lacks any of these ids.
 */
package com.norsazo.views.fragments.userprofile

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.model.profile.ProfileRegistrationData

/** The profile form (layout_profile_form) with the account it edits. */
class ProfileFormBinding(val root: View) {
    val nameInput: EditText = root.findViewById<EditText>(R.id.name_input)!!
    val nameErrorText: TextView = root.findViewById<TextView>(R.id.name_error_text)!!
    val emailText: TextView = root.findViewById<TextView>(R.id.email_text)!!
    /**
     * This is not taken from the layout. The fragment sets it to the signed-in user, its text
     * watcher writes the trimmed name into it, and a successful update replaces it.
     */
    var registrationData: ProfileRegistrationData? = null
}

/** The profile header (layout_profile_header). */
class ProfileHeaderBinding(val root: View) {
    val nameView: TextView = root.findViewById<TextView>(R.id.name_view)!!
}

/** Views of fragment_user_profile. */
class UserProfileBinding(val root: View) {
    val profileForm = ProfileFormBinding(root.findViewById<View>(R.id.profile_form)!!)
    val profileHeader = ProfileHeaderBinding(root.findViewById<View>(R.id.profile_header)!!)
    val profileImage: ImageView = root.findViewById<ImageView>(R.id.profile_image_view)!!
    val editImageButton: View = root.findViewById<View>(R.id.edit_image_button)!!
    val editButton: TextView = root.findViewById<TextView>(R.id.edit_button)!!
    val saveButton: TextView = root.findViewById<TextView>(R.id.save_button)!!
    val forgotPasswordText: TextView = root.findViewById<TextView>(R.id.forgot_password_text)!!
    val deleteAccountText: TextView = root.findViewById<TextView>(R.id.delete_account_text)!!
    val progressView: View = root.findViewById<View>(R.id.progress_view)!!
}
