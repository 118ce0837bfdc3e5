/*
 * Routes a click to one of twenty-two numbered actions, or to a fallback, each tied to one kind of
 * screen object held in target. The listener holds only the target and the action number, both
 * fixed at construction. onClick reads actionKind, casts target to the type that branch expects,
 * and calls that object's fields and methods. Nothing is kept between clicks except what the
 * target itself changes, so one instance can serve repeated taps.
 */
package app.ui.callbacks

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.view.View
import app.core.util.Bundles
import app.ui.helpers.ValueHolders
import app.localization.Localizer
import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.ar.views.fragments.ArFragment
import com.norsazo.ar.views.fragments.RecentColoursBottomSheetFragment
import com.norsazo.entity.colors.Color
import com.norsazo.framework.base.ButtonCallback
import com.norsazo.framework.base.MessageDialogFragment
import com.norsazo.framework.base.MessageDialogHolder
import com.norsazo.utils.AlertUtils
import com.norsazo.utils.AnalyticsHelper
import com.norsazo.utils.InputValidator
import com.norsazo.viewmodels.fragmentviewmodel.ForgotPasswordObserver
import com.norsazo.views.fragments.HomeFragment
import com.norsazo.views.fragments.colours.ColourItemFragment
import com.norsazo.views.fragments.colours.ColourSearchResultsFragment
import com.norsazo.views.fragments.login.ForgotPasswordCallback
import com.norsazo.views.fragments.login.ForgotPasswordFragment
import com.norsazo.views.fragments.myideas.MyIdeaFragment
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorViewHolder
import com.norsazo.views.fragments.products.ProductFilterFragment
import com.norsazo.views.fragments.products.ProductTabsAdapter
import com.norsazo.views.fragments.products.ProductsFragment
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import com.norsazo.views.fragments.shoppingcart.CartReviewFragment
import com.norsazo.views.fragments.shoppingcart.CheckoutFragment
import com.norsazo.views.fragments.shoppingcart.OrderSummaryDialog
import com.norsazo.views.fragments.stores.StoreLocatorFragment
import com.norsazo.views.fragments.stores.StoreMapFragment
import com.norsazo.views.fragments.userprofile.ProfileActionDialog

/**
 * Click listener that runs one of several actions on [target], chosen by [actionKind].
 */
class ClickActionListener(
    val target: Any,
    val actionKind: Int,
) : View.OnClickListener {

    /**
     * Only branches 3, 4, 9 and 20 use the tapped view v: they pass it on or read its tag.
     */
    override fun onClick(v: View) {
        // Each branch casts target to a different type, so a target passed with the wrong actionKind
        // throws ClassCastException on the first click. Any actionKind outside 0..21 falls to the else
        // branch, which expects a ProfileActionDialog.
        when (actionKind) {
            0 -> {
                /* Banner close */
                (target as ConsentBannerFragment).handleInteraction("Banner - Close", true)
            }
            1 -> {
                /* Vendor Filter */
                with(target as VendorListFragment) {
                    // The filter sheet is shown only when it is not already added, so a second tap
                    // while it is open does nothing instead of adding the same fragment twice.
                    val purposeList = purposeListFragment
                    if (!purposeList.isAdded) {
                        // The view model's current purpose filter is copied into the sheet before
                        // it is shown, so the sheet opens with that selection. The cast to String?
                        // lets a null filter through.
                        purposeList.selectedPurposeFilter = ValueHolders.valueOf(viewModel().purposeFilter) as String?
                        purposeListFragment.show(parentFragmentManager, "OT_VENDOR_FILTER")
                    }
                }
            }
            2 -> {
                with(target as com.adyen.checkout.dropin.ui.giftcard.b_2) {
                    if (d0().t()) {
                        e0().k()
                    } else {
                        e0().n()
                    }
                }
            }
            3 -> {
                ArFragment.onActionViewClick(target as ArFragment, v)
            }
            4 -> {
                RecentColoursBottomSheetFragment.onColourViewClick(target as RecentColoursBottomSheetFragment, v)
            }
            5 -> {
                (target as ButtonCallback).onClicked()
            }
            6 -> {
                with(target as MessageDialogFragment) {
                    // The dialog is dismissed first and the dismissal is reported to analytics.
                    // Only then is the parent told.
                    dismiss()
                    AnalyticsHelper.getInstance().onDialogDismissed(this)
                    // The null check guards the !! on the next line, so a dialog with no parent
                    // fragment just closes. With a parent and notifyParent set, the parent gets a
                    // cancelled result with request code 100 and an empty Intent.
                    if (this.notifyParent && parentFragment != null) {
                        parentFragment!!.onActivityResult(100, Activity.RESULT_CANCELED, Intent())
                    }
                }
            }
            7 -> {
                /* OK Text of MessageDialogHolder */
                (target as MessageDialogHolder).dismissDialog()
            }
            8 -> {
                with(target as HomeFragment) {
                    // Moves the home screen from step one to step two. Kind 8 of
                    // ClickActionListenerAlt continues from step two to step three.
                    binding.stepOneLayout.visibility = View.GONE
                    binding.stepTwoLayout.visibility = View.VISIBLE
                }
            }
            9 -> {
                /* Hands the tapped colour back to the target fragment */
                with(target as ColourSearchResultsFragment) {
                    // A view with no tag is ignored. Any tag that is present must be a Color for
                    // the cast below.
                    if (v.tag != null) {
                        val color = v.tag as Color
                        // The event properties are the colour's uid and its primary label.
                        val props = Bundles.of("colour_id", color.uid, "selected_colour", color.primaryLabel)
                        AnalyticsTracker.getInstance().logEvent(props, "select_searched_colour")
                        // The colour is sent as a one-item list with selected position 0, so the
                        // receiver gets a list whose only entry is the selected one.
                        val colors = arrayListOf(color)
                        val data = Intent()
                        data.putParcelableArrayListExtra("colorList", colors)
                        data.putExtra("selectedPosition", 0)
                        // The result goes three levels up: the parent, that fragment's parent,
                        // then its target fragment. It uses request code 2 and result code 5000.
                        parentFragment!!.parentFragment!!.targetFragment!!.onActivityResult(2, 5000, data)
                    }
                }
            }
            10 -> { /* Add to favourites, asking for sign-in first when needed */
                with(target as ColourItemFragment) {
                    val errorAdd = Localizer.getString(activity, "login_error_go_online_add")
                    val cookieDescription = Localizer.getString(activity, "login_function_cookie_desc")
                    val loginManager = loginHelper
                    // The == true test treats a null loginHelper like a disabled one, so both
                    // cases add to favourites directly in the else branch.
                    if (loginManager?.isEnabled() == true) {
                        if (!loginManager.isLoggedIn()) {
                            // The title is two localized strings joined by one space. The prompt
                            // is tagged "favourites" and also gets both error texts and the
                            // negative callback.
                            val title = SpannableStringBuilder(Localizer.getString(activity, "account_signinbutton")).apply {
                                append(" ")
                                append(Localizer.getString(activity, "login_save_products_account"))
                            }.toString()
                            val negativeCallback = com.adyen.checkout.googlepay.g(this, errorAdd, cookieDescription)
                            loginManager.show(requireContext(), title, errorAdd, cookieDescription, "favourites", negativeCallback)
                        } else {
                            // When already logged in, the colour is added only if check returns
                            // true for this activity. Otherwise nothing is added here.
                            if (loginManager.check(requireActivity(), errorAdd)) {
                                addToFavourites()
                            }
                        }
                    } else {
                        addToFavourites()
                    }
                }
            }
            11 -> { /* Forgot Password Submit Click Action */
                with(target as ForgotPasswordFragment) {
                    if (AlertUtils.isNetworkAvailable(requireContext())) {
                        // The form is disabled before the email is checked. The invalid branch
                        // turns it back on, while the valid branch leaves it disabled with the
                        // progress view showing.
                        setFormEnabled(false)
                        val emailId = binding.emailIdHolder.text.toString()
                        val model = viewModel
                        val callback = ForgotPasswordCallback(this, emailId)
                        if (InputValidator.isValidEmail(emailId)) {
                            binding.progressView.visibility = View.VISIBLE
                            // The request is added to the view model's disposables. Its result
                            // goes to a ForgotPasswordObserver that wraps a callback holding this
                            // fragment and the entered email.
                            model.disposables.add(model.repository.requestPasswordReset(emailId, ForgotPasswordObserver(callback)))
                        } else {
                            setFormEnabled(true)
                            binding.progressView.visibility = View.GONE
                            binding.emailErrorView.visibility = View.VISIBLE
                        }
                    } else {
                        // With no network, the form is left as it was and only an alert is shown.
                        AlertUtils.showAlert(requireContext(), Localizer.getString(activity, "login_error_go_online_reset"), null)
                    }
                }
            }
            12 -> {
                /* Cancel */
                with(target as MyIdeaFragment) {
                    // Uses the same dismiss-then-report order as kind 6.
                    confirmDialog.dismiss()
                    AnalyticsHelper.getInstance().onDialogDismissed(confirmDialog)
                }
            }
            13 -> {
                /* OK */
                (target as Dialog).dismiss()
            }
            14 -> {
                /* Backspace */
                with(target as PaintCalculatorViewHolder) {
                    // Any value other than "height", compared without case, edits the width field.
                    // So measuredDimension decides which field loses its last character.
                    if (measuredDimension.equals("height", ignoreCase = true)) {
                        PaintCalculatorViewHolder.deleteLastChar(binding.heightValue)
                    } else {
                        PaintCalculatorViewHolder.deleteLastChar(binding.widthValue)
                    }
                }
            }
            15 -> {
                // The adapter's host must also be a ProductsFragment, or this second cast throws.
                // The tap sends the pager back to its first page.
                with((target as ProductTabsAdapter).host as ProductsFragment) {
                    binding.viewPager.currentItem = 0
                }
            }
            16 -> {
                with(target as ProductFilterFragment) {
                    // All adapter selections are cleared first, then a null filter is applied.
                    filterAdapter.clearAllSelected()
                    applyFilter(null)
                }
            }
            17 -> {
                with(target as CartReviewFragment) {
                    // The dialog is dismissed before the back navigation runs.
                    messageDialog.dismissDialog()
                    onBackPressed()
                }
            }
            18 -> { /* Shows the order summary dialog */
                with(target as CheckoutFragment) {
                    val fragment = OrderSummaryDialog(Localizer.getString(context, "ecommerce_standarddeliverytitle"))
                    val args = Bundle()
                    // Cart number and token go in as fragment arguments, which Android keeps when
                    // the fragment is recreated.
                    args.putString("cart_number", cartNumber)
                    args.putString("cart_token", cartToken)
                    fragment.setArguments(args)
                    val fragmentManager = childFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    // Any earlier dialog under the "order_summary" tag is removed in the same
                    // transaction, so repeated taps leave one summary dialog instead of stacking
                    // copies.
                    val prev = childFragmentManager.findFragmentByTag("order_summary")
                    prev?.let(transaction::remove)
                    // The transaction goes on the back stack, so Back removes the dialog by
                    // popping this entry.
                    transaction.addToBackStack(null)
                    fragment.show(transaction, "order_summary")
                }
            }
            19 -> {
                (target as ShoppingCartFragment).messageDialog.dismissDialog()
            }
            20 -> {
                (target as StoreLocatorFragment).onClick(v)
            }
            21 -> { /* Settings Btn */
                with(target as StoreMapFragment) {
                    messageDialog.dismissDialog()
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The URI uses the "package" scheme with this app's package name, which points
                    // the settings screen at this app's details page.
                    val uri = Uri.fromParts("package", activity!!.packageName, null)
                    intent.data = uri
                    startActivity(intent)
                    // After settings is launched, the top back-stack entry is popped at once.
                    fragmentManager!!.popBackStackImmediate()
                }
            }
            else -> {
                // Reached for every actionKind not listed above.
                with(target as ProfileActionDialog) {
                    // The dialog is dismissed before onConfirm runs.
                    alertDialog.dismiss()
                    actionListener.onConfirm()
                }
            }
        }
    }
}
