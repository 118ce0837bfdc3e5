/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs a target
 * object with an integer actionId, and onClick picks a branch by actionId, casts target to the
 * type that branch expects and calls into it. Every branch casts with as, so whoever builds the
 * listener must pass a target of the right type or the click throws ClassCastException. Any
 * actionId outside 0 to 19 falls into the last branch and expects a UserProfileFragment. Branches
 * cover consent dialogs, payment drop-in fragments, dialog and popup dismissal, filters,
 * newsletter sign-up, the paint calculator, product comparison, delivery method updates, payment
 * terms and the store locator, and nothing is kept between clicks beyond the two constructor
 * values.
 */
package app.ui.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.consent.ConsentEvent as UiEvent
import app.consent.events.ConsentEventDispatcher
import app.localization.Localizer
import app.core.util.Bundles
import app.helpers.AppLog
import java.lang.StringBuilder

import com.norsazo.analytics.AnalyticsTracker as AnalyticsManager
import com.norsazo.framework.base.ActionCallback
import com.norsazo.framework.base.BaseDialog
import com.norsazo.framework.base.ConfirmCallback
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.model.ProductCompareList
import com.norsazo.model.shoppingcart.cartdetails.ShippingRate
import com.norsazo.model.shoppingcart.shipments.ShipMentAttributeRequest
import com.norsazo.model.shoppingcart.shipments.ShipMentRequest
import com.norsazo.model.shoppingcart.shipments.ShipmentsAttribute
import com.norsazo.nixcolorscanner.customviews.ColourScanPopup
import com.norsazo.utils.LinkUtils
import com.norsazo.datamigrators.CallbackConsumer
import com.norsazo.utils.AnalyticsHelper
import com.norsazo.utils.AlertUtils
import com.norsazo.utils.onetrust.OneTrustUtils
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.FilterBottomSheetFragment
import com.norsazo.views.fragments.colours.ColourSelectionFragment
import com.norsazo.views.fragments.login.ForgotPasswordFragment
import com.norsazo.views.fragments.login.LoginFragment
import com.norsazo.views.fragments.newsLetter.NewsletterBottomSheetFragment
import com.norsazo.views.fragments.login.PasswordResetFragment
import com.norsazo.views.fragments.paintcalculator.AreaInputViewHolder
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorViewHolder
import com.norsazo.views.fragments.products.CompareProductsFragment
import com.norsazo.views.fragments.products.StartCompareListFragment
import com.norsazo.views.fragments.shoppingcart.DeliveryMethodCallbacks
import com.norsazo.views.fragments.shoppingcart.DeliveryMethodFragment
import com.norsazo.views.fragments.shoppingcart.PaymentFragment
import com.norsazo.views.fragments.shoppingcart.UpdateShipmentObserver
import com.norsazo.views.fragments.stores.StoreLocatorFragment
import com.norsazo.views.fragments.userprofile.UserProfileFragment

import java.util.ArrayList

/**
 * Screen specific click listeners.
 */
class ButtonClickListener(val target: Any, val actionId: Int) : View.OnClickListener {

    /**
     * Runs exactly one branch per click and returns nothing; a failed cast, a null hit by !! or a
     * failed lookup inside a branch propagates out of onClick as an exception.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as ConsentBannerFragment

                // The isAdded check keeps show from being called on a vendor list already on
                // screen, and the activity check keeps requireActivity below from throwing once
                // the banner is detached; if either check fails the click does nothing, not even
                // the event.
                if (!fragment.vendorsListFragment.isAdded && fragment.activity != null) {
                    // Arguments are replaced on every show through this button, so this path
                    // always passes false for IS_FILTERED_VENDOR_LIST.
                    fragment.vendorsListFragment.arguments =
                        androidx.core.os.bundleOf(Pair("IS_FILTERED_VENDOR_LIST", false))
                    fragment.vendorsListFragment.show(
                        fragment.requireActivity().supportFragmentManager,
                        "OT_VENDOR_LIST"
                    )
                    // The event goes to the banner's eventListener only after show has been
                    // requested.
                    ConsentEventDispatcher.dispatch(UiEvent(12), fragment.eventListener)
                }
            }
            1 -> {
                val fragment = target as VendorListFragment
                // The event is dispatched before dismissWithStatus, so the listener gets it while
                // the vendor list is still attached; SecondaryClickListener's confirm branch
                // passes status 1 where this one passes 3.
                ConsentEventDispatcher.dispatch(UiEvent(13), fragment.eventListener)
                fragment.dismissWithStatus(3)
            }

            2 -> {
                val fragment = target as com.adyen.checkout.dropin.ui.component.e
                fragment.g0().m()
            }

            3 -> {
                val fragment = target as com.adyen.checkout.dropin.ui.stored.c_2
                val viewModel = fragment.f0()
                val fragmentState = viewModel.c.value
                val componentState = viewModel.e
                val tag = com.adyen.checkout.dropin.ui.viewmodel.l.g
                // The log prints componentState?.c, which shows null when there is no component
                // state, next to the state held before the change.
                AppLog.d(
                    tag,
                    StringBuilder("payButtonClicked - componentState.isReady: ")
                        .append(componentState?.c)
                        .append(" - fragmentState: ")
                        .append(fragmentState)
                        .toString()
                )
                val componentError = viewModel.f
                // The new state is chosen by priority: viewModel.a true wins outright, otherwise a
                // non-null componentError, otherwise a componentState whose c is true, and the
                // last case covers a null componentState or c false. For example, with a false, no
                // error and componentState.c false, m.a_2.a is set.
                val newState: com.adyen.checkout.dropin.ui.viewmodel.m = if (viewModel.a) {
                    com.adyen.checkout.dropin.ui.viewmodel.m.e.a
                } else if (componentError != null) {
                    com.adyen.checkout.dropin.ui.viewmodel.m.c_2(componentError)
                } else if (componentState != null && componentState.c) {
                    com.adyen.checkout.dropin.ui.viewmodel.m.d_2(componentState)
                } else {
                    com.adyen.checkout.dropin.ui.viewmodel.m.a_2.a
                }
                AppLog.d(tag, "payButtonClicked - setting fragment state $newState")
                // Assigning value is this branch's only effect; the fragment itself is not
                // touched.
                viewModel.c.value = newState
            }

            4 -> {
                var dialog = target as BaseDialog
                dialog.dismiss()
                // Dismissal is paired with removal from AnalyticsHelper. Branch 13 uses the same
                // pairing for the calculator dialog.
                AnalyticsHelper.getInstance().onDialogDismissed(dialog)
            }
            5 -> {
                val popup = target as ColourScanPopup
                popup.close()
            }

            6 -> {
                val callback = target as ActionCallback
                callback.onAction()
            }


            7 -> {
                val callback = target as ConfirmCallback
                callback.onConfirm()
            }

            8 -> {
                var filterBottomSheetFragment = target as FilterBottomSheetFragment
                // The filter is applied before dismiss, so applyFilter runs while the sheet is
                // still attached.
                filterBottomSheetFragment.applyFilter()
                filterBottomSheetFragment.dismiss()

            }

            9 -> {
                val fragment = target as ColourSelectionFragment
                val intent = Intent()
                // Calls onActivityResult directly with request code 2, result code 5002 and an
                // empty Intent; both !! throw NullPointerException if this fragment has no parent
                // or the parent has no target fragment.
                fragment.parentFragment!!.targetFragment!!.onActivityResult(
                    2,
                    5002,
                    intent
                )
            }

            10 -> {
                val fragment = target as PasswordResetFragment
                // Dismisses the reset screen and then opens a new LoginFragment through
                // MainActivity, tagged with its class name; the cast fails if the host is not a
                // MainActivity or the fragment is detached.
                fragment.dismiss()
                (fragment.activity as MainActivity).showFragmentWithTag(LoginFragment(), LoginFragment::class.java.name)
            }

            11 -> {
                // Here target is not a screen but a location string, which is passed on as the
                // newsletter_from argument.
                var location = target as String
                // No network shows the error alert; with network, the category check for the fixed
                // id and the general consent check must both pass for the sheet to open, otherwise
                // consent info is shown.
                if (AlertUtils.isNetworkAvailable(view.context)) {
                    if (OneTrustUtils.isCategoryAllowed(view.context, "C0003") && OneTrustUtils.isConsentGiven(view.context)) {
                        var subscribeFragment: NewsletterBottomSheetFragment = NewsletterBottomSheetFragment()
                        var args = Bundle()
                        args.putString("newsletter_from", location)
                        subscribeFragment.setArguments(args)
                        // Back presses and taps outside do not close the sheet.
                        subscribeFragment.isCancelable = false
                        subscribeFragment.setStyle(
                            DialogFragment.STYLE_NORMAL,
                            R.style.BottomSheetDialogStyle
                        )
                        // Assumes the view's context is itself a FragmentActivity; any other
                        // context makes this cast throw.
                        subscribeFragment.show(
                            (view.context as FragmentActivity).getSupportFragmentManager(),
                            "NewsLetterBottomSheetFragment"
                        )
                    } else {
                        OneTrustUtils.showConsentInfo(
                            view.context,
                            Localizer.getString(view.context, "newsletter_subscribe_info")
                        )
                    }
                } else {
                    AlertUtils.showAlert(
                        view.context,
                        Localizer.getString(view.context, "newsletter_error_msg"), null
                    )
                }

            }

            12 -> {
                // Back navigation is delegated to MainActivity instead of being handled by the
                // fragment.
                val fragment = target as PaintCalculatorFragment
                (fragment.activity as MainActivity).onBackPressed();
            }

            13 -> {
                var fragment = target as PaintCalculatorFragment
                // dialog!! throws if the fragment has no dialog at the time of the click.
                fragment.dialog!!.dismiss()
                AnalyticsHelper.getInstance().onDialogDismissed(fragment.dialog)
            }

            14 -> {
                var areaInputHolder = target as AreaInputViewHolder
                // Strips leading and trailing characters up to the space code, then writes the
                // text back one character shorter, acting as a backspace: " 12.5 " becomes "12.5"
                // and then "12."; empty or blank input is written back as an empty string.
                val editable: String =
                    areaInputHolder.binding.areaInput.getText().toString().trim { it <= ' ' }
                areaInputHolder.binding.areaInput.setText(
                    if (editable.length > 0) {
                        editable.substring(
                            0,
                            editable.length - 1
                        )
                    } else {
                        editable
                    }
                )
            }

            15 -> {
                var fragment = target as CompareProductsFragment
                // Works on the second product card, index 1 in products, so products needs at
                // least two entries or get(1) throws; SecondaryClickListener repeats this for the
                // third card at index 2.
                val compareButton: View = fragment.secondProductBinding.compareButton
                val startIcon: View = fragment.secondProductBinding.startIcon
                // Marks the comparison as started and swaps the compare button for the start icon
                // on that card.
                fragment.compareViewModel.isCompareStarted = true
                compareButton.setVisibility(View.GONE)
                startIcon.setVisibility(View.VISIBLE)
                // The product name goes to Localizer before the view model selects the product id.
                Localizer.setComparedProductName(
                    fragment.products.get(1)
                        .getName()
                )
                fragment.compareViewModel.selectProduct(
                    fragment.products.get(1)
                        .getProductId()
                )
                //updating compare screen list
                val adapter = fragment.compareAdapter
                // The adapter's items are replaced wholesale and notifyDataSetChanged redraws
                // every row after the selection.
                val list: List<ProductCompareList> = fragment.buildCompareList()
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
            }

            16 -> {
                val startCompareListFragment = target as StartCompareListFragment
                startCompareListFragment.backHandler.handleBack()
            }

            17 -> {

                val deliveryFragment = target as DeliveryMethodFragment

                // The checked shipping option must exist and its tag must be an integer string;
                // toString().toInt() throws NumberFormatException otherwise.
                val id = deliveryFragment.binding.shippingOptions.getCheckedItem().getTag().toString().toInt()

                // the last shipment matching the selected one wins
                var pos = -1
                // shipments!! throws if the fragment has no shipment list; an empty list leaves
                // pos at -1.
                for (i in 0 until deliveryFragment.shipments!!.size) {
                    val shipment = deliveryFragment.shipments!![i]

                    if (shipment.getId() == deliveryFragment.shipmentId) {
                        pos = i
                    }
                }
                val checkoutOption: String
                // With no match, analytics gets an empty option. With a match, the checked shipping
                // rate's name is used.
                checkoutOption = if (pos != -1) {
                    // first throws NoSuchElementException when the matched shipment has no rate
                    // with the checked id, so the tag must name one of that shipment's rates.
                    val shipment = deliveryFragment.shipments!![pos]
                    val shippingRates = shipment.shippingRates
                    (shippingRates.first { it.id == id } as ShippingRate).name
                } else {
                    ""
                }
                val bundle: Bundle = Bundles.of(
                    "checkout_step",
                    "delivery method",
                    "checkout_option",
                    checkoutOption
                )
                // The event is logged before the update request is sent, so analytics records the
                // choice even if the update later fails.
                AnalyticsManager.getInstance().logEvent(bundle, "set_checkout_option")

                // A fresh observer is created and stored on the fragment on each click, replacing
                // any earlier one, before the request is built.
                deliveryFragment.updateShipmentObserver = UpdateShipmentObserver(deliveryFragment)
                val viewModel = deliveryFragment.viewModel
                val orderId = deliveryFragment.cartNumber
                val cartToken = deliveryFragment.cartToken
                // The request carries one shipment attribute, the fragment's shipmentId with the
                // selected rate id, nested as ShipMentRequest holding ShipMentAttributeRequest
                // holding a one-element list.
                val shipmentsAttribute = ShipmentsAttribute()
                shipmentsAttribute.setId(deliveryFragment.shipmentId)
                shipmentsAttribute.selectedShippingRateId = id
                val list = ArrayList<ShipmentsAttribute>()
                list.add(shipmentsAttribute)
                val attribute = ShipMentAttributeRequest()
                attribute.shipmentsAttributes = list
                val shipMentRequest = ShipMentRequest()
                shipMentRequest.shipMentAttributeRequest = attribute


                // viewModel must be non-null. The wrappers are applied in this order around the
                // update request. CallbackConsumer(deliveryFragment, 8) and DeliveryMethodCallbacks(deliveryFragment, 0)
                // are attached before updateShipmentObserver subscribes.
                val request =
                    viewModel!!.cartRepository.updateShipment(orderId, cartToken, shipMentRequest)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                // The repository call runs on the IO scheduler, while its result is delivered on
                // the Android main thread so the observer can touch views.
                val observable = io.reactivex.internal.operators.single.SingleObserveOn(
                    request,
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                )
                // CallbackConsumer receives the Disposable when the subscription starts, before
                // the request emits anything.
                val observer = io.reactivex.internal.operators.single.SingleDoOnSubscribe(
                    observable,
                    CallbackConsumer(
                        deliveryFragment,
                        8
                    )
                )
                // DeliveryMethodCallbacks runs as the finally action after success, error or
                // disposal, so it runs however the update ends.
                val shipmentCallbacks = DeliveryMethodCallbacks(deliveryFragment, 0)
                io.reactivex.internal.operators.single.SingleDoFinally(observer, shipmentCallbacks)
                    .subscribe(deliveryFragment.updateShipmentObserver)


            }

            18 -> {
                val fragment = target as PaymentFragment
                // fragment.context is nullable here, while requireContext below throws if the
                // fragment is not attached.
                val url: String =
                    Localizer.getString(
                        fragment.context,
                        "ecommerce_paymentstage_termsandconditionsurl"
                    )
                LinkUtils.openLink(fragment.requireContext(), url)
            }
            19 -> {
                val storeLocator = target as StoreLocatorFragment
                // The map controller is reset first, and then the store list is hidden.
                storeLocator.mapController.reset()
                storeLocator.setStoreListVisible(false)
            }

            else -> {
                // Opens ForgotPasswordFragment through MainActivity with
                // signUpVisibilityOnForgotPassword set to false.
                var fragment = target as UserProfileFragment
                val forgotPasswordFragment: Fragment = ForgotPasswordFragment()
                val bundle = Bundle()
                bundle.putBoolean("signUpVisibilityOnForgotPassword", false)
                forgotPasswordFragment.arguments = bundle
                (fragment.activity as MainActivity).showFragmentWithTag(
                    forgotPasswordFragment,
                    ForgotPasswordFragment::class.java.name
                )
            }
        }
    }
}
