/*
 * Handles secondary button clicks with the same pattern as ButtonClickListener: the listener holds
 * a target and an actionId, and onClick casts target to the type the matching branch expects and
 * calls into it. A target of the wrong type throws ClassCastException, and every actionId outside
 * 0 to 16 is treated as a UserProfileFragment delete-account request. Branches cover consent
 * reject and confirm, payment drop-in fragments, colour scanning, dialog callbacks, expanding the
 * terms text, the paint calculator colour picker, product comparison, the order summary sheet and
 * store details.
 */
package app.ui.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import app.consent.ConsentEvent as UiEvent
import app.consent.events.ConsentEventDispatcher
import app.localization.Localizer
import app.core.util.Bundles
import app.core.util.Texts

import com.norsazo.adapters.ColourItemViewHolder
import com.norsazo.analytics.AnalyticsTracker as AnalyticsManager
import com.norsazo.entity.productstocolor.ProductsToColorFamily
import com.norsazo.framework.base.CancelCallback
import com.norsazo.framework.base.ConfirmCallback
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.model.ProductCompareList
import com.norsazo.nixcolorscanner.NixScannerFragment
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.colours.ColourSelectionFragment
import com.norsazo.views.fragments.login.DeleteAccountFragment
import com.norsazo.views.fragments.login.TermsConsentFragment
import com.norsazo.views.fragments.login.PasswordResetFragment
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment
import com.norsazo.views.fragments.products.CompareProductsFragment
import com.norsazo.views.fragments.products.StartCompareListFragment
import com.norsazo.views.fragments.shoppingcart.DeliveryMethodFragment
import com.norsazo.views.fragments.shoppingcart.OrderSummaryDialog
import com.norsazo.views.fragments.stores.StoreDetailsFragment
import com.norsazo.views.fragments.userprofile.UserProfileFragment

import java.util.ArrayList

class SecondaryClickListener(val target: Any, val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as ConsentBannerFragment
                // Consent is saved, the event is dispatched and handleConsentAction runs, in that
                // order, and the save and the action use the same interaction string.
                fragment.bannerViewModel().headlessSdk.saveConsent("Banner - Reject All")
                ConsentEventDispatcher.dispatch(UiEvent(4), fragment.eventListener)
                fragment.handleConsentAction("Banner - Reject All")
            }

            1 -> {
                val fragment = target as VendorListFragment
                // When sdk is null, consent is not saved, but both events and the dismissal
                // still happen.
                fragment.viewModel().sdk?.saveConsent("VendorList - Confirm")
                // Two events go out in order before the dismissal, and only the second carries the
                // interaction type.
                ConsentEventDispatcher.dispatch(UiEvent(14), fragment.eventListener)
                val confirmEvent = UiEvent(17)
                confirmEvent.interactionType = "VendorList - Confirm"
                ConsentEventDispatcher.dispatch(confirmEvent, fragment.eventListener)

                fragment.dismissWithStatus(1)
            }


            2 -> {
                val fragment = target as com.adyen.checkout.dropin.ui.action.a_2
                fragment.e0().p()
            }

            3 -> {
                val fragment = target as com.adyen.checkout.dropin.ui.component.f_2
                fragment.g0().m()
            }

            4 -> {
                val fragment = target as com.adyen.checkout.dropin.ui.stored.c_2
                fragment.e0().n()
            }

            5 -> {
                var viewHolder = target as ColourItemViewHolder
                // The listener is called with null as the item and true as the flag.
                viewHolder.listener.onItemClicked(null, true)

            }
            6 -> {
                val fragment = target as NixScannerFragment
                // Only the scan button and the disconnect text are handled; a click from any other
                // view does nothing.
                when(view.id) {
                    R.id.btnNixScan -> {

                        fragment.startScan()
                    }

                    R.id.tvDisconnect -> {
                        fragment.scannerManager.disconnect()
                    }
                }
            }
            7-> {
                val callback = target as CancelCallback
                callback.onCancel()
            }
            8 -> {
                val callback = target as ConfirmCallback
                callback.onConfirm()
            }
9 -> {
    val fragment = target as ColourSelectionFragment
    val intent = Intent()
    // Same as branch 9 of ButtonClickListener; both !! throw if there is no parent fragment or the
    // parent has no target fragment.
    fragment.parentFragment!!.targetFragment!!.onActivityResult(
        2,
        5002,
        intent
    )
}
            10 -> {
                val fragment = target as PasswordResetFragment
                // Only dismisses; unlike the ButtonClickListener branch for the same screen, no
                // LoginFragment is opened.
                fragment.dismiss()
            }
            11 -> {
                var fragment = (target as TermsConsentFragment)
                // Tags are compared by reference with ===, so the toggle works only while the tag
                // holds the same String objects as showMoreText and showLessText, which these
                // branches set; a tag matching neither leaves the text unchanged.
                if (view.getTag() === fragment.showMoreText) {
                    // Expanding allows up to 50 lines and switches the button to the show-less
                    // text; collapsing below goes back to 2 lines.
                    fragment.binding.termsText.setMaxLines(50)
                    fragment.binding.showMoreButton.setTag(fragment.showLessText)
                    fragment.binding.showMoreButton.setText(fragment.showLessText)
                } else {
                    if (view.getTag() === fragment.showLessText) {
                        fragment.binding.termsText.setMaxLines(2)
                        fragment.binding.showMoreButton.setTag(fragment.showMoreText)
                        fragment.binding.showMoreButton.setText(fragment.showMoreText)
                    }
                }

            }
            12 -> {
                //Addcolour from Paint Calculator for FamilyColours
                val fragment = target as PaintCalculatorFragment
                // colorFamilies!! and product!! throw if the calculator has not loaded them; the
                // picker is opened before the analytics event is logged.
                val colourFamilies: ArrayList<ProductsToColorFamily> = fragment.colorFamilies!!
                fragment.openColourPicker(fragment.productToColorModel, colourFamilies)
                // item_id is built with Texts.concat from the product id, a " | " separator and
                // the product name.
                val eventParamsColourCalculatorSearchFamilyColour: Bundle = Bundles.of(
                    "item_id",
                    Texts.concat(fragment.product!!.getProductId(), " | ", fragment.product!!.getName()),
                    "content_type",
                    "Calculator|Add a colour"
                )
                AnalyticsManager.getInstance()
                    .logEvent(
                        eventParamsColourCalculatorSearchFamilyColour,
                        "add_color_in_paint_calculator"
                    )
            }
            13 -> {
                val fragment = target as CompareProductsFragment
                // Same steps as the second-card branch in ButtonClickListener but for the third
                // card, so products needs at least three entries or get(2) throws.
                val compareButton: View = fragment.thirdProductBinding.compareButton
                val startIcon: View = fragment.thirdProductBinding.startIcon

                fragment.compareViewModel.isCompareStarted = true
                compareButton.setVisibility(View.GONE)
                startIcon.setVisibility(View.VISIBLE)

                Localizer.setComparedProductName(
                    fragment.products.get(2)
                        .getName()
                )
                fragment.compareViewModel.selectProduct(
                    fragment.products.get(2)
                        .getProductId()
                )

                val adapter = fragment.compareAdapter
                val list: List<ProductCompareList> = fragment.buildCompareList()
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
            }
            14 -> {
                val startCompareListFragment = target as StartCompareListFragment
                startCompareListFragment.backHandler.handleBack()
            }
            15 -> {
                //checkout
                val fragment = target as DeliveryMethodFragment
                //order summary bottom sheet
                val os = OrderSummaryDialog()
                // The sheet receives the cart number and cart token as string arguments.
                val bundle = Bundle()
                bundle.putString("cart_number", fragment.cartNumber)
                bundle.putString("cart_token", fragment.cartToken)
                os.setArguments(bundle)
                val ft = fragment.childFragmentManager.beginTransaction()
                // Any sheet already tagged order_summary is removed in the same transaction, so
                // this click does not stack a second one.
                val prev: Fragment? =
                    fragment.childFragmentManager.findFragmentByTag("order_summary")
                if (prev != null) {
                    ft.remove(prev)
                }
                // show(ft, tag) adds the sheet and commits the transaction; because it is on the
                // back stack, pressing back reverses both the add and the removal.
                ft.addToBackStack(null)
                os.show(ft, "order_summary")

            }

            16 -> {
                var fragment = target as StoreDetailsFragment
                // The click is handed to the fragment's own onClick with the same view.
                fragment.onClick(view)
            }

            else -> {
                // Reached for any actionId not listed above; passes userId to
                // DeleteAccountFragment and logs delete_account_initiated with no parameters
                // before navigating.
                var fragment = target as UserProfileFragment
                val bundle = Bundle()
                bundle.putString("userId", fragment.userId)
                val deleteAccountFragment: Fragment = DeleteAccountFragment()
                deleteAccountFragment.arguments = bundle
                AnalyticsManager.getInstance().logEvent(null, "delete_account_initiated")
                (fragment.activity as MainActivity).showFragmentWithTag(
                    deleteAccountFragment,
                    DeleteAccountFragment::class.java.name
                )
            }
        }


    }
}
