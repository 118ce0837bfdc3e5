/*
 * Shows the signed-in user's profile. The name can be edited and saved, the picture replaced, and
 * a password reset or account deletion started. onCreateView builds the binding that every other
 * method reads, so nothing that uses binding may run before it. onViewCreated fills the views from
 * the stored user, attaches listener objects built from this fragment and an integer id to the
 * buttons, and prepares the photo dialog. originalName and isEditing are shared with
 * ProfileUpdateListener and onBackPressed, which use them to decide whether unsaved edits exist.
 */
package com.norsazo.views.fragments.userprofile

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.ButtonClickListener
import app.ui.callbacks.ClickActionListener
import app.ui.callbacks.ClickActionListenerAlt
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.ClickDispatcher2
import app.ui.callbacks.ClickListener
import app.ui.callbacks.SecondaryClickListener
import app.ui.clicks.MultiActionClickListener
import com.norsazo.framework.base.BaseFragment
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.utils.LoginManager
import com.norsazo.utils.ProfileImageUtils
import com.norsazo.viewmodels.ProfileViewModel
import com.norsazo.viewmodels.fragmentviewmodel.MultiCallback
import com.norsazo.views.activities.MainActivity

/**
 * The signed-in user's profile: name (editable), e-mail, profile picture, forgot password and
 * delete account.
 */
class UserProfileFragment : BaseFragment() {
    companion object {
        /** Dispatcher ids past the listed branches reach each dispatcher's profile branch. */
        private const val PROFILE_BRANCH = 100
    }

    lateinit var binding: UserProfileBinding
    lateinit var viewModel: ProfileViewModel
    lateinit var progressDialog: Dialog
    var dialog: Dialog? = null
    var userId: String? = null
    /**
     * Holds the name last known to be saved. onBackPressed compares the trimmed input against it,
     * and a successful update replaces it.
     */
    var originalName: String? = null
    var isEditing = false

    /**
     * Registration happens at construction because the Activity Result API needs it before the
     * fragment is created. A cancelled pick gives a null uri and does nothing. Only a decodable
     * image is passed on to MultiCallback.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // openInputStream can return null, and decodeStream returns null for data it cannot
            // decode. use closes the stream in both cases.
            val bitmap = requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap != null) MultiCallback(this, 0).onImageSelected(uri, bitmap)
        }
    }

    fun setEditMode(enabled: Boolean) {
        binding.profileForm.nameInput.isEnabled = enabled
        if (!enabled) {
            // Leaving edit mode throws away unsaved typing by restoring the header's name, which
            // holds the last loaded or saved value.
            binding.profileForm.nameInput.setText(binding.profileHeader.nameView.text)
            binding.profileForm.nameErrorText.visibility = View.GONE
        }
    }

    fun showEditButtons(show: Boolean) {
        binding.saveButton.visibility = if (show) View.VISIBLE else View.GONE
        binding.editButton.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun showProgress(show: Boolean) {
        binding.progressView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The options menu is refreshed even when bitmap is null. In that case the image view keeps
     * its current picture.
     */
    fun applyProfileImage(bitmap: Bitmap?) {
        (activity as? MainActivity)?.invalidateOptionsMenu()
        if (bitmap != null) binding.profileImage.setImageBitmap(bitmap)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_user_profile, container, false)
        binding = UserProfileBinding(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it lives until onDestroy clears its
        // disposables.
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        // With no stored user, userId, originalName and the shown texts stay null. The input then
        // shows empty text, and onBackPressed compares against an empty string.
        val user = LoginManager.getInstance(requireContext()).getUser()
        userId = user?.userId
        originalName = user?.name
        binding.profileForm.registrationData = user
        binding.profileHeader.nameView.text = user?.name
        binding.profileForm.nameInput.setText(user?.name)
        binding.profileForm.emailText.text = user?.email
        binding.profileForm.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Keeps the model's name trimmed and in step with every edit, and does nothing
                // while registrationData is null. Later programmatic setText calls, such as the
                // one in setEditMode(false), also fire this watcher.
                binding.profileForm.registrationData?.name = s.toString().trim()
            }
        })
        binding.editButton.text = getLocalizedString("account_edit")
        binding.saveButton.text = getLocalizedString("workspace_projects_colour_Save")
        binding.forgotPasswordText.text = getLocalizedString("login_forgot_password")
        binding.deleteAccountText.text = getLocalizedString("workspace_projects_project_actionsheet_delete")
        // Only a stored picture replaces the layout's default image. If loadProfileImage returns
        // null, the image is left unchanged.
        ProfileImageUtils.loadProfileImage(requireContext(), userId)?.let { binding.profileImage.setImageBitmap(it) }
        setEditMode(false)
        showEditButtons(false)
        // This must be built before the image click listener below can run, because that listener
        // shows it and the field is lateinit.
        progressDialog = Dialog(requireContext()).apply { setContentView(ProgressBar(requireContext())) }
        val photoDialog = Dialog(requireContext())
        photoDialog.setContentView(R.layout.dialog_profile_photo)
        // Confirm launches the system content picker for any image type, and its result arrives in
        // pickImage.
        val photoActions = ProfileActionDialog(photoDialog, object : ProfileActionDialog.ActionListener {
            override fun onConfirm() = pickImage.launch("image/*")
            override fun onCancel() {}
        })
        photoDialog.findViewById<TextView>(R.id.choose_photo_button)!!.setOnClickListener(ClickActionListener(photoActions, PROFILE_BRANCH))
        photoDialog.findViewById<TextView>(R.id.cancel_photo_button)!!.setOnClickListener(ClickActionListenerAlt(photoActions, PROFILE_BRANCH))
        dialog = photoDialog
        binding.editButton.setOnClickListener(ClickListener(this, PROFILE_BRANCH))
        binding.saveButton.setOnClickListener(ClickDispatcher2(this, 18))
        binding.editImageButton.setOnClickListener(ClickDispatcher(this, 19))
        // The stored picture is loaded again on each tap instead of reusing the one loaded above,
        // so a newly picked image is the one passed on.
        binding.profileImage.setOnClickListener {
            progressDialog.show()
            MultiActionClickListener(11, this, ProfileImageUtils.loadProfileImage(requireContext(), userId)).onClick(it)
        }
        binding.forgotPasswordText.setOnClickListener(ButtonClickListener(this, PROFILE_BRANCH))
        binding.deleteAccountText.setOnClickListener(SecondaryClickListener(this, PROFILE_BRANCH))
    }

    /** Back with unsaved edits asks whether to leave without saving. */
    override fun onBackPressed(): Boolean {
        // Back is only intercepted while editing and when the trimmed input differs from the saved
        // name. For example, a saved "Ann" and an input of "Ann " trim to the same text, so back
        // goes ahead. A null originalName is compared as an empty string.
        if (isEditing && binding.profileForm.nameInput.text.toString().trim() != (originalName ?: "")) {
            ActionClickListener(this, PROFILE_BRANCH).onClick(binding.root)
            return true
        }
        return false
    }

    override fun onDestroy() {
        // The lateinit check avoids an exception when the fragment is destroyed before
        // onViewCreated ran.
        if (this::viewModel.isInitialized) viewModel.disposables.clear()
        super.onDestroy()
    }
}
