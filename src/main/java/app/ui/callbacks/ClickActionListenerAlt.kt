/*
 * Second click router of the same shape: a target and an action number are fixed at construction,
 * and onClick casts target to whatever its branch needs. Its eighteen numbered actions and a
 * fallback cover AR views, device scanning, home steps, back navigation, login and closing
 * dialogs. Some actions also appear in ClickActionListener under another number. For example,
 * closing a MessageDialogHolder is kind 7 there and kind 6 here, so an action number means nothing
 * outside its own class.
 */
package app.ui.callbacks

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.core.util.Bundles
import app.localization.Localizer
import com.norsazo.ar.views.debugviews.SimpleARDebugWindow
import com.norsazo.ar.views.fragments.ArFragment
import com.norsazo.ar.views.fragments.ColorPickerARFragment
import com.norsazo.framework.base.MessageDialogHolder
import com.norsazo.nixcolorscanner.DeviceScanFragment
import com.norsazo.utils.AlertUtils
import com.norsazo.utils.AnalyticsHelper
import com.norsazo.utils.InputValidator
import com.norsazo.viewmodels.fragmentviewmodel.LoginObserver
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.HomeFragment
import com.norsazo.views.fragments.HomeToolsFragment
import com.norsazo.views.fragments.colours.ColourCollectionFragment
import com.norsazo.views.fragments.colours.ColourScannerFragment
import com.norsazo.views.fragments.login.LoginCallback
import com.norsazo.views.fragments.login.LoginFragment
import com.norsazo.views.fragments.myideas.MyIdeaFragment
import com.norsazo.views.fragments.products.ProductFilterFragment
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import com.norsazo.views.fragments.stores.StoreMapFragment
import com.norsazo.views.fragments.userprofile.ProfileActionDialog

/**
 * Click listener that runs one of several actions on [target], chosen by [actionKind].
 */
class ClickActionListenerAlt(
    val target: Any,
    val actionKind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // As in the other listener, actionKind and target must match or the cast throws. Any actionKind
        // outside 0..17 falls to the else branch, which expects a ProfileActionDialog.
        when (actionKind) {
            0 -> {
                /* Banner close */
                (target as ConsentBannerFragment).handleInteraction("Banner - Close", true)
            }
            1 -> {
                with(target as com.adyen.checkout.dropin.ui.giftcard.b_2) {
                    e0().m()
                }
            }
            2 -> {
                SimpleARDebugWindow.onDebugViewClick(target as SimpleARDebugWindow, v)
            }
            3 -> {
                ArFragment.onSecondaryViewClick(target as ArFragment, v)
            }
            4 -> {
                ColorPickerARFragment.onPickerViewClick(target as ColorPickerARFragment, v)
            }
            5 -> { /* Restarts the scan and spins the progress icon */
                with(target as DeviceScanFragment) {
                    // The device list is cleared and the adapter notified before the new scan
                    // starts, so earlier results are not mixed with new ones.
                    devices.clear()
                    adapter.notifyDataSetChanged()
                    scanner.startScan(this)
                    // The icon spins one full turn around its own centre, 0.5 relative on both
                    // axes, every 1500 ms and repeats without end. Nothing in this branch stops
                    // it.
                    val rotateAnimation = RotateAnimation(
                        0f,
                        359f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    ).apply {
                        duration = 1500
                        repeatCount = Animation.INFINITE
                    }
                    binding.scanIcon.startAnimation(rotateAnimation)
                    // The scan button is made unclickable and greyed, so another tap here cannot
                    // start a second scan. This branch never restores it.
                    binding.scanButton.isClickable = false
                    binding.scanButton.setTextColor(Color.GRAY)
                }
            }
            6 -> { /* OK Text of MessageDialogHolder */
                (target as MessageDialogHolder).dismissDialog()
            }
            7 -> {
                with(target as HomeToolsFragment) {
                    val colourFragment = ColourScannerFragment()
                    // The arguments start with FLOW_INITIATOR set to "home" and add a localized
                    // launch_page before the fragment is handed over. The host activity must be a
                    // MainActivity for the cast.
                    val args = Bundles.of("FLOW_INITIATOR", "home")
                    args.putString("launch_page", Localizer.getString(context, "scanner_colour_picker_title"))
                    colourFragment.setArguments(args)
                    (activity as MainActivity).showFragment(colourFragment)
                }
            }
            8 -> {
                with(target as HomeFragment) {
                    // Continues the home steps from step two to step three, following kind 8 of
                    // ClickActionListener.
                    binding.stepTwoLayout.visibility = View.GONE
                    binding.stepThreeLayout.visibility = View.VISIBLE
                }
            }
            9 -> {
                (target as MainActivity).onBackPressed()
            }
            10 -> {
                with(target as ColourCollectionFragment) {
                    activity!!.onBackPressed()
                }
            }
            11 -> {
                /* Login Submit Click Action */
                with(target as LoginFragment) {
                    if (AlertUtils.isNetworkAvailable(requireContext())) {
                        // The !! on both fields requires the inputs to have non-null text.
                        val emailId = binding.emailHolder.text!!.toString()
                        val password = binding.userPasswordHolder.text!!.toString()
                        // The form is disabled before validation and turned back on only when a
                        // check fails.
                        setFormEnabled(false)
                        val model = viewModel
                        val callback = LoginCallback(this)
                        // Both checks run before any error is shown, so a bad email and a bad
                        // password show both error views in the same tap.
                        val isEmailValid = InputValidator.isValidEmail(emailId)
                        val isPasswordValid = InputValidator.isValidPassword(password)
                        if (isEmailValid && isPasswordValid) {
                            binding.progressView.visibility = View.VISIBLE
                            // The sign-in result goes to a LoginObserver that holds both the view
                            // model and a callback on this fragment.
                            model.disposables.add(model.repository.signIn(emailId, password, LoginObserver(model, callback)))
                        } else {
                            setFormEnabled(true)
                            if (!isEmailValid) {
                                binding.emailErrorView.visibility = View.VISIBLE
                                binding.emailErrorView.text = emailErrorMessage
                            }
                            if (!isPasswordValid) {
                                binding.passwordErrorView.visibility = View.VISIBLE
                                binding.passwordErrorView.text = passwordErrorMessage
                            }
                        }
                    } else {
                        // With no network, the form is left as it was and only an alert is shown.
                        AlertUtils.showAlert(requireContext(), getLocalizedString("login_error_go_online_signin"), null)
                    }
                }
            }
            12 -> {
                /* Edit */
                with(target as MyIdeaFragment) {
                    binding.ideaNameInput.requestFocus()
                    // Setting the selection at the text length puts the cursor after the last
                    // character of the idea name.
                    binding.ideaNameInput.setSelection(binding.ideaNameInput.editableText!!.toString().length)
                }
            }
            13 -> {
                /* Cancel */
                with(target as AlertDialog) {
                    // Same dismiss-then-report order as kind 12 of ClickActionListener, here on a
                    // bare AlertDialog.
                    dismiss()
                    AnalyticsHelper.getInstance().onDialogDismissed(this)
                }
            }
            14 -> {
                /* OK */
                (target as Dialog).dismiss()
            }
            15 -> {
                (target as ProductFilterFragment).activity!!.onBackPressed()
            }
            16 -> {
                (target as ShoppingCartFragment).onBackPressed()
            }
            17 -> {
                with(target as StoreMapFragment) {
                    // Closes the message dialog, then turns location off. Kind 21 of
                    // ClickActionListener handles the settings button of a StoreMapFragment
                    // instead.
                    messageDialog.dismissDialog()
                    setLocationEnabled(false)
                }
            }
            else -> {
                // Reached for every actionKind not listed above. This cancels, while the matching
                // branch in ClickActionListener confirms.
                with(target as ProfileActionDialog) {
                    // The dialog is dismissed before onCancel runs. The other listener's fallback
                    // calls onConfirm.
                    alertDialog.dismiss()
                    actionListener.onCancel()
                }
            }
        }
    }
}
