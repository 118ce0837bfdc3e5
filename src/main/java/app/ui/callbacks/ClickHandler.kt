/*
 * Turns one View.OnClickListener class into many click behaviours: the action number fixed at
 * construction picks a branch, and that branch casts target to the screen, dialog or activity it
 * works on. Because every branch casts without checking, a target that does not match its action
 * throws ClassCastException only when the click arrives. Branches can wire further listeners, so
 * one click may set up the next: action 9 builds a confirmation dialog whose buttons get their own
 * listeners. Actions 5 and 9 register shown dialogs with AnalyticsHelper, and action 14 reports a
 * dialog's dismissal.
 */
package app.ui.callbacks

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.norsazo.ar.views.fragments.ColorPickerARFragment
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.utils.AnalyticsHelper
import com.norsazo.utils.AlertUtils
import com.norsazo.utils.DialogUtils
import com.norsazo.utils.onetrust.OneTrustDialogs
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.login.SignUpFragment2
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment
import com.norsazo.framework.base.CustomAlertDialog
import com.norsazo.analytics.AnalyticsTracker
import app.ui.clicks.SingleActionClickListener
import app.ui.listeners.DialogCloseListener
import java.util.HashMap

/**
 * Click listener whose [action] selects the handler that is run against [target].
 */
class ClickHandler(val target: Any, val action: Int) : View.OnClickListener {

    /**
     * The clicked view may be null and is read only by action 3; every other branch works from
     * target alone.
     */
    @Suppress("DEPRECATION", "STATIC_FIELD_LEAK")
    override fun onClick(v: View?) {
        // Any action value not matched below, including negatives, falls into the final else
        // branch.
        when (action) {
            0 -> {
                val fragment = target as ConsentBannerFragment
                fragment.onContinueWithoutAccepting("Banner - Continue Without Accepting", true)
            }
            // The dialog is dismissed before its optional event listener gets ConsentEvent(6);
            // with no listener the click only dismisses.
            1 -> {
                val fragment = target as ConsentDialogFragment
                fragment.dismiss()
                fragment.eventListener?.onEvent(app.consent.ConsentEvent(6))
            }
            2 -> {
                // Nothing happens when the adapter has no listener. A listener that is not a
                // ShoppingCartFragment throws.
                val listener = (target as com.norsazo.adapters.CartAdapter.ViewHolder).adapter.listener
                if (listener != null) {
                    val cart = listener as com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
                    // A fresh observer is installed before the request is built, and the chain
                    // below ends by passing it to subscribe.
                    cart.cartObserver = com.norsazo.views.fragments.shoppingcart.CartResponseObserver(cart, "")
                    val viewModel = cart.cartViewModel
                    val cartId = cart.cartId
                    val cartToken = cart.cartToken
                    // The cart id and token are read at click time, and subscribeOn moves the load
                    // onto the io scheduler.
                    val request = viewModel.repository.loadCart(cartId, cartToken)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    val scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                    // Results are delivered on the Android main thread, so the observer can touch
                    // views.
                    val observed = io.reactivex.internal.operators.single.SingleObserveOn(request, scheduler)
                    val consumer = com.norsazo.utils.IndexedCallback(cart, 7)
                    // The doOnSubscribe stage runs IndexedCallback(cart, 7) when the subscription
                    // starts, before any result arrives.
                    val withConsumer = io.reactivex.internal.operators.single.SingleDoOnSubscribe(observed, consumer)
                    // doFinally runs IndexedAction(cart, 4) once after success, error or disposal,
                    // so it happens on every outcome.
                    val callback = com.norsazo.datamigrators.IndexedAction(cart, 4)
                    // Nothing is requested until subscribe, and each click starts a separate load
                    // with its own observer.
                    io.reactivex.internal.operators.single.SingleDoFinally(withConsumer, callback).subscribe(cart.cartObserver)
                }
            }
            3 -> {
                ColorPickerARFragment.handleClick(target as ColorPickerARFragment, v)
            }
            4 -> {
                (target as CustomAlertDialog).dismiss()
            }
            5 -> {
                val context = target as Context
                OneTrustDialogs.bannerDialog.dismiss()
                // The cast requires the Context to be a FragmentActivity, since a plain Context
                // has no fragment manager.
                val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
                // A new PreferenceCenterFragment is made only when findFragmentByTag returns null for the
                // "PreferenceCenter" tag.
                var preferenceCenter: DialogFragment? = supportFragmentManager
                    .findFragmentByTag("PreferenceCenter") as com.norsazo.views.fragments.onetrust.PreferenceCenterFragment?
                if (preferenceCenter == null) {
                    preferenceCenter = com.norsazo.views.fragments.onetrust.PreferenceCenterFragment()
                }
                // Showing under the same tag is what lets the lookup above find this instance on
                // later clicks.
                preferenceCenter.show(supportFragmentManager, "PreferenceCenter")
                // This pairs with onDialogDismissed in action 14 for plain dialogs.
                AnalyticsHelper.getInstance().onDialogShown(preferenceCenter)
            }
            6 -> {
                val fragment = target as com.norsazo.views.CommonBottomSheetFragment
                fragment.dismiss()
            }
            7 -> {
                val fragment = target as com.norsazo.views.fragments.InfoFragment
                // This branch only switches from collapsed to expanded; nothing here collapses it
                // again.
                fragment.binding.collapsedView.visibility = View.GONE
                fragment.binding.expandedView.visibility = View.VISIBLE
            }
            8 -> {
                val fragment = target as com.norsazo.views.fragments.colours.ColourResultsFragment
                // The selection is reset before the layouts switch back to the plain colour list,
                // hiding the detail, filter, header, label and preview views.
                fragment.resetSelection()
                fragment.binding.colourListLayout.setVisibility(View.VISIBLE)
                fragment.binding.detailLayout.setVisibility(View.GONE)
                fragment.binding.filterBar.setVisibility(View.GONE)
                fragment.binding.headerLayout.setVisibility(View.GONE)
                fragment.binding.selectionLabel.setVisibility(View.GONE)
                fragment.binding.previewLayout.setVisibility(View.GONE)
                val parentFrag = fragment.getParentFragment()
                // The parent fragment must exist or !! throws. With flags 0, popBackStack removes
                // the entries above the one named tag_color_detail_page_fragment but keeps that
                // entry; if no entry has that name, nothing is popped.
                parentFrag!!.getChildFragmentManager().popBackStack("tag_color_detail_page_fragment", 0)
            }
            9 -> {
                val fragment = target as com.norsazo.views.fragments.login.DeleteAccountFragment
                // The event is logged on every click, even when no activity is attached and no
                // dialog is built.
                AnalyticsTracker.getInstance().logEvent(null, "delete_account_confirmation")
                val alertDialog = CustomAlertDialog()
                val activity = fragment.getActivity()
                val title = fragment.getLocalizedString("web_canceleditmodaltitle")
                val message = fragment.getLocalizedString("delete_account_confirmation_text")
                // The Dialog and its views are created and shown only while the fragment has an
                // activity.
                if (activity != null) {
                    alertDialog.dialog = Dialog(activity)
                    // The no-title feature is requested before setContentView because Android
                    // requires window features to be set before content is added.
                    // setCancelable(false) stops back press and outside touches from closing the
                    // dialog.
                    alertDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    alertDialog.dialog.setCancelable(false)
                    alertDialog.dialog.setContentView(R.layout.layout_custom_alert_dialog)
                    // Each findViewById runs after setContentView and is forced with !!, so the
                    // layout must contain all five ids.
                    alertDialog.closeButton = alertDialog.dialog.findViewById(R.id.close)!!
                    val txtTitle = alertDialog.dialog.findViewById<TextView>(R.id.txt_title)!!
                    val txtDia = alertDialog.dialog.findViewById<TextView>(R.id.txt_dia)!!
                    alertDialog.yesButton = alertDialog.dialog.findViewById(R.id.btn_yes)!!
                    alertDialog.noButton = alertDialog.dialog.findViewById(R.id.btn_no)!!
                    txtTitle.setVisibility(View.VISIBLE)
                    DialogUtils.setupDialog(activity, alertDialog.dialog)
                    txtTitle.setText(title)
                    txtDia.setText(message)
                    alertDialog.closeButton.setOnClickListener(ClickHandler(alertDialog, 4))
                    alertDialog.dialog.show()
                    AnalyticsHelper.getInstance().onDialogShown(alertDialog.dialog)
                }
                alertDialog.yesButton.setText(fragment.getLocalizedString("workspace_projects_project_actionsheet_delete"))
                alertDialog.noButton.setText(fragment.getLocalizedString("mediapainter_maskingtape_cancelbutton"))
                // A null theme makes getColorStateList resolve the colour without theme
                // attributes; requireActivity throws if the fragment is detached.
                alertDialog.yesButton.setBackgroundTintList(fragment.requireActivity().getResources().getColorStateList(R.color.ecomm_coupon_error, null))
                // The no, yes and close buttons each get their own listener, and all receive fragment and
                // alertDialog.
                alertDialog.noButton.setOnClickListener(DialogButtonListener(6, fragment, alertDialog))
                alertDialog.yesButton.setOnClickListener(SingleActionClickListener(7, fragment, alertDialog))
                // setOnClickListener keeps only the latest listener, so the close button ends up
                // running DialogCloseListener(9, ...) rather than the action 4 handler attached
                // while the dialog was built.
                alertDialog.closeButton.setOnClickListener(DialogCloseListener(9, fragment, alertDialog))
            }
            10 -> {
                val fragment = target as com.norsazo.views.fragments.login.LoginFragment
                // Sign-up opens only when a network is available, and the new fragment is shown
                // with its class name as tag.
                if (AlertUtils.isNetworkAvailable(fragment.requireContext())) {
                    (fragment.getActivity() as MainActivity).showFragmentWithTag(
                        SignUpFragment2(), SignUpFragment2::class.java.name
                    )
                } else {
                    // When offline, a localized alert is shown instead and no fragment is added.
                    AlertUtils.showAlert(fragment.requireContext(), fragment.getLocalizedString("login_error_go_online_signup"), null)
                }
            }
            11 -> {
                val fragment = target as com.norsazo.views.fragments.myideas.IdeaDetailFragment
                fragment.binding.nameEditText.requestFocus()
                // Selecting at the text length puts the cursor after the last character: for
                // "Kitchen", setSelection(7).
                fragment.binding.nameEditText.setSelection(fragment.binding.nameEditText.getEditableText().toString().length)
            }
            12 -> {
                (target as com.norsazo.views.fragments.newsLetter.NewsletterBottomSheetFragment).dismiss()
            }
            13 -> {
                // The fragment's activity must be a MainActivity; the back press is routed through
                // it.
                val paintCalculator = target as PaintCalculatorFragment
                (paintCalculator.getActivity() as MainActivity).onBackPressed()
            }
            14 -> {
                val dialog = target as Dialog
                dialog.dismiss()
                // The dialog is removed from AnalyticsHelper after it is dismissed, matching the
                // onDialogShown calls elsewhere.
                AnalyticsHelper.getInstance().onDialogDismissed(dialog)
            }
            15 -> {
                val fragment = target as com.norsazo.views.fragments.products.ProductFilterFragment
                // The selected params are copied into a new HashMap, so later changes to the
                // filter view's map do not reach the view model. The screen is then closed with a
                // back press, which needs an attached activity because of !!.
                fragment.filterViewModel.selectedFilters = HashMap(fragment.filterView.selectedFilterParams)
                fragment.getActivity()!!.onBackPressed()
            }
            16 -> {
                val fragment = target as com.norsazo.views.fragments.shoppingcart.CartItemsFragment
                // alertDialog must already be set on the fragment when this runs.
                fragment.alertDialog.dismiss()
            }
            17 -> {
                val fragment = target as com.norsazo.views.fragments.stores.StoreLocatorFragment
                fragment.searchHelper.reset()
                fragment.refreshStores()
            }
            else -> {
                val d = target as com.usabilla.sdk.ubform.sdk.page.view.d_2
                d.a_5.k()
            }
        }
    }
}
