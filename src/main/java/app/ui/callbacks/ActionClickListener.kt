/*
 * A single View.OnClickListener serves many screens by switching on an integer action id fixed at
 * construction and casting the stored target to the type that id expects. The listener keeps no
 * state of its own; each branch reads and writes the target's fields, bindings or hosting
 * MainActivity. Branches 3, 12 and 17 also look at the clicked view's id or tag to tell buttons
 * apart, and the rest ignore it. Ids 0 to 22 have their own branches, and any other value falls
 * through to the UserProfileFragment branch, so the target and id must be paired correctly when
 * the listener is created.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.consent.ConsentEvent
import app.localization.Localizer
import app.core.util.Texts
import app.ui.clicks.MultiActionClickListener
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardView
import com.norsazo.utils.AnalyticsHelper
import com.norsazo.ar.views.fragments.FrameworkClickListener
import com.norsazo.entity.productstocolor.ProductsToColorFamily
import com.norsazo.framework.base.ConfirmationDialog
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.views.CommonBottomSheetFragment
import com.norsazo.nixcolorscanner.NixScannerFragment
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.ActionDialogFragment
import com.norsazo.views.fragments.colours.ColourDetailFragment
import com.norsazo.views.fragments.login.LoginDialogFragment
import com.norsazo.views.fragments.login.LoginFragment
import com.norsazo.views.fragments.login.TermsConsentFragment
import com.norsazo.views.fragments.myorders.MyOrdersFragment
import com.norsazo.views.fragments.newsLetter.NewsletterFragment
import com.norsazo.views.fragments.paintcalculator.AreaCalculatorFragment
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorAdapter
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment
import com.norsazo.views.fragments.products.CartAlertClickHandler
import com.norsazo.views.fragments.products.ProductCatalogFragment
import com.norsazo.views.fragments.products.ProductDetailFragment
import com.norsazo.views.fragments.products.ProductsHostFragment
import com.norsazo.views.fragments.products.ProductsLandingFragment
import com.norsazo.views.fragments.shoppingcart.CheckoutFragment
import com.norsazo.views.fragments.shoppingcart.OrderSummaryDialog
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import com.norsazo.views.fragments.stores.StoreFinderFragment
import com.norsazo.views.fragments.stores.StoreListFragment
import com.norsazo.views.fragments.stores.utils.StoreEventBus
import com.norsazo.views.fragments.userprofile.UserProfileFragment
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger

/**
 * Click listener shared by several screens; [actionId] selects the action run on [target].
 */
class ActionClickListener(@JvmField val target: Any, @JvmField val actionId: Int) : View.OnClickListener {

    /**
     * Every cast is an unchecked `as`, so a target whose type does not match the branch for its id
     * throws ClassCastException at click time rather than at construction.
     */
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val fragment = target as ConsentBannerFragment
                fragment.onActionClicked()
            }

            // Builds a ConsentEvent with code 16 that carries the fragment's item id and a status
            // of 1 when the switch is checked or 0 when it is not.
            1 -> {
                val fragment = target as ConsentToggleFragment
                val consentEvent = ConsentEvent(16)
                consentEvent.itemId = fragment.itemId
                consentEvent.consentStatus = if (fragment.consentSwitch.isChecked) 1 else 0
                val listener = fragment.eventListener
                // With no listener set the event is dropped and only an error is logged; nothing
                // is queued for later delivery.
                if (listener != null) {
                    listener.onEvent(consentEvent)
                } else {
                    OTLogger.a(
                        Log.ERROR,
                        "OneTrust",
                        "Error on sending UI events, listener set was found to be null." +
                                "This could be because the activity has been recreated. " +
                                "\n Please set listener to get UI event callbacks."
                    )
                }
            }

            // These steps run in order: a field on the card component is set to 0, fragment.k() is
            // called, then one view is made fully opaque and another is set to 20 percent alpha.
            2 -> {
                val fragment = target as CardView
                val cardComponent = fragment.getComponent() as CardComponent
                cardComponent.k_3.k = 0
                fragment.k()
                fragment.c.f.alpha = 1.0f
                fragment.c.g.alpha = 0.2f
            }

            3 -> {
                val fragment = target as NixScannerFragment
                // Only the scan button and the disconnect label are handled; a click from any
                // other view id does nothing.
                when (v.id) {
                    R.id.btnNixScan -> {
                        fragment.startScan()
                    }

                    R.id.tvDisconnect -> {
                        fragment.scannerManager.disconnect()
                    }
                }
            }

            4 -> {
                val dialog = target as Dialog
                dialog.dismiss()
                // AnalyticsHelper is told only after the dialog has been dismissed.
                AnalyticsHelper.getInstance()
                    .onDialogDismissed(dialog)
            }

            5 -> {
                val fragment = target as CommonBottomSheetFragment
                fragment.dismiss()
            }

            6 -> {
                val mainActivity = target as MainActivity
                // With the drawer enabled the button toggles the drawer open or closed; otherwise
                // it acts as the system back action.
                if (mainActivity.drawerEnabled) {
                    if (mainActivity.binding.drawerLayout.isOpen()) {
                        mainActivity.binding.drawerLayout.close()
                    } else {
                        mainActivity.binding.drawerLayout.open()
                    }
                } else {
                    mainActivity.onBackPressed()
                }
            }

            7 -> {
                val fragment = target as ActionDialogFragment
                // performAction is called before dismiss, while the dialog fragment is still
                // showing.
                fragment.performAction()
                fragment.dismiss()
            }

            8 -> {
                val fragment = target as ColourDetailFragment
                // Nothing happens when the fragment has no product; the later `product!!` relies
                // on this check.
                if (fragment.product != null) {
                    androidx.activity.AppAnalytics.trackEvent(
                        "Buy Color Tester",
                        "Click", fragment.colour
                            .getPrimaryLabel()
                    )
                    val activity = fragment
                        .getActivity() as MainActivity
                    // The activity is flagged before the product detail screen is shown.
                    activity.colorDetailPending = true
                    // The bundle passes the product id and the colour to ProductDetailFragment,
                    // along with isFromColorDetail set to true and the idea id, name and space.
                    val mBundle = Bundle()
                    mBundle.putString(
                        "product_key",
                        fragment.product!!.productId
                    )
                    mBundle.putParcelable(
                        "color_key",
                        fragment.colour
                    )
                    mBundle.putBoolean("isFromColorDetail", true)
                    mBundle.putInt("idea_id_key", fragment.ideaId)
                    mBundle.putString("idea_name_key", fragment.ideaName)
                    mBundle.putString("idea_space_key", fragment.ideaSpace)
                    (fragment
                        .getActivity() as MainActivity).showFragment(
                        ProductDetailFragment.newInstance(
                            mBundle
                        )
                    )
                }
            }

            9 -> {
                val fragment = target as LoginDialogFragment
                // The dialog is dismissed first, then LoginFragment is shown with its class name
                // as the tag.
                fragment.dismiss()
                (fragment
                    .getActivity() as MainActivity).showFragmentWithTag(
                    LoginFragment(),
                    LoginFragment::class.java.name
                )
            }

            10 -> {
                // The login screen is swapped in through replaceChildFragment, using the class
                // name as the tag.
                val fragment = target as TermsConsentFragment
                (fragment
                    .getActivity() as MainActivity).replaceChildFragment(
                    LoginFragment(),
                    LoginFragment::class.java.name
                )
            }

            11 -> {
                val fragment = target as MyOrdersFragment
                // The empty bundle is logged with the event name, and then the activity performs a
                // back press; `getActivity()!!` throws if the fragment is detached.
                val bundle = Bundle()
                AnalyticsTracker.getInstance().logEvent(
                    bundle,
                    "continue_shopping_order_history"
                )
                fragment
                    .getActivity()!!.onBackPressed()
            }

            12 -> {
                val fragment = target as NewsletterFragment
                // The tag is compared by reference to the two label objects. For example, a tag
                // equal to showMoreLabel expands the text to 30 lines and switches the tag to
                // showLessLabel, so the next click collapses it back to 2 lines. A tag matching
                // neither label changes nothing.
                if (v.getTag() === fragment.showMoreLabel) {
                    fragment.binding.descriptionText.maxLines = 30
                    fragment.binding.readMoreToggle.tag = fragment.showLessLabel
                    fragment.binding.readMoreToggle.text = fragment.showLessLabel
                    fragment.binding.readMoreToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.showLessIcon, null)
                } else if (v.getTag() === fragment.showLessLabel) {
                    fragment.binding.descriptionText.maxLines = 2
                    fragment.binding.readMoreToggle.tag = fragment.showMoreLabel
                    fragment.binding.readMoreToggle.text = fragment.showMoreLabel
                    fragment.binding.readMoreToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.showMoreIcon, null)
                }
            }

            // The adapter's callback must be an AreaCalculatorFragment, or the cast throws.
            13 -> {
                ((target as PaintCalculatorAdapter)
                    .callback as AreaCalculatorFragment).handleAction("calculate")
            }

            14 -> {
                val fragment = target as PaintCalculatorFragment
                // colorFamilies must be non-null when the button is clicked, or `!!` throws
                // NullPointerException.
                val colorFamilies: ArrayList<ProductsToColorFamily> = fragment.colorFamilies!!
                fragment.openColourPicker(fragment.productToColorModel, colorFamilies)
            }

            15 -> {
                val fragment = target as ProductsHostFragment
                // For example, a stack of size 3 with a non-null entry at index 2 shows that third
                // fragment again, while a stack of size 2 or a null third entry pops the stack
                // instead.
                if (fragment.fragmentStack.size >= 3 && fragment.fragmentStack[2] != null) {
                    val productDetailFragmentAt = fragment.fragmentStack[2]
                    fragment.showFragment(productDetailFragmentAt)
                } else {
                    fragment.popStack()
                }
            }

            16 -> {
                val fragment = target as ProductDetailFragment
                AnalyticsTracker.getInstance()
                    .logEvent(null, "product_detail_qty_down")
                // Quantity never drops below 1 here. At 3 a click stores 2 and shows "2"; at 1 the
                // value stays 1 and the text is rewritten as "1". The analytics event is logged
                // either way.
                if (fragment.quantity == 1) {
                    fragment.binding.quantityText.text = "1"
                } else {
                    fragment.quantity = fragment.quantity - 1
                    fragment.binding.quantityText.text = Texts.concat(fragment.quantity)
                }
            }

            17 -> {
                val fragment = target as CartAlertClickHandler
                when (v.id) {
                    // The negative button only dismisses the alert, while the positive button
                    // first opens the shopping cart under the tag "ecommerce_fragment" and then
                    // dismisses the alert.
                    R.id.btn_negative_alert -> fragment.hostFragment.cartAlert.dismiss()
                    R.id.btn_positive_alert -> {
                        (fragment.hostFragment.getActivity() as MainActivity).showFragmentWithTag(
                            ShoppingCartFragment(),
                            "ecommerce_fragment"
                        )
                        fragment.hostFragment.cartAlert.dismiss()
                    }
                }
            }

            18 -> {
                val fragment = target as ProductsLandingFragment
                val activity = fragment.getActivity() as MainActivity
                // ProductCatalogFragment is given an empty arguments bundle before the activity
                // shows it.
                val bundle = Bundle()
                val catalogFragment: Fragment = ProductCatalogFragment()
                catalogFragment.arguments = bundle
                activity.showFragment(catalogFragment)
            }

            19 -> {
                val fragment = target as CheckoutFragment
                // The order summary receives the checkout's cart number and cart token as
                // arguments.
                val cartSummaryBottomSheet = OrderSummaryDialog()
                val bundle = Bundle()
                bundle.putString("cart_number", fragment.cartNumber)
                bundle.putString("cart_token", fragment.cartToken)
                cartSummaryBottomSheet.arguments = bundle
                val beginTransaction: FragmentTransaction = fragment.childFragmentManager.beginTransaction()
                // Any existing "order_summary" fragment is removed in the same transaction that
                // shows the new one, so clicking repeatedly replaces the summary instead of
                // stacking copies.
                val findFragmentByTag: Fragment? =
                    fragment.childFragmentManager.findFragmentByTag("order_summary")
                if (findFragmentByTag != null) {
                    beginTransaction.remove(findFragmentByTag)
                }
                // DialogFragment.show with a transaction commits it, so the removal, the back
                // stack entry and the new dialog all take effect together.
                beginTransaction.addToBackStack(null)
                cartSummaryBottomSheet.show(beginTransaction, "order_summary")
            }

            20 -> {
                val fragment = target as OrderSummaryDialog
                fragment.dismiss()
            }

            21 -> {
                val fragment = target as StoreFinderFragment
                // A search request is emitted on the shared StoreEventBus stream, and the button
                // that triggered it is then hidden.
                StoreEventBus.getInstance().searchEvents.onNext("STORE_FINDER_SEARCH_THIS_LOCATION")
                fragment.binding.searchThisLocationButton.visibility = android.view.View.GONE
            }

            22 -> {
                val fragment = target as StoreListFragment
                // The search view is reset before the results are hidden.
                fragment.storeSearchView.reset()
                fragment.showResults(false)
            }

            else -> {
                // Reached for any action id outside 0 to 22; the target must then be a
                // UserProfileFragment.
                val fragment = target as UserProfileFragment
                // The dialog is shown before its buttons are relabelled and styled, so the button
                // fields are read after show() has run.
                val customDialog = ConfirmationDialog()
                customDialog.show(
                    fragment
                        .getActivity(), Localizer.getString(
                        fragment.getActivity(),
                        "login_continue_without_save"
                    )
                )
                // Button texts come from Localizer by key, using the fragment's activity as the
                // context.
                customDialog.negativeButton.text =
                    Localizer.getString(
                        fragment.getActivity(),
                        "web_canceleditcancelbutton"
                    )
                customDialog.positiveButton.text =
                    Localizer.getString(
                        fragment.getActivity(),
                        "login_save_yes_text"
                    )
                // The positive button gets colorAccent both as its background tint and as its text
                // colour.
                customDialog.positiveButton.setBackgroundTintList(
                    fragment
                        .requireActivity().resources.getColorStateList(R.color.colorAccent, null)
                )
                customDialog.positiveButton.setTextColor(
                    fragment.requireActivity()
                        .getColor(R.color.colorAccent)
                )
                // The positive button is wired to MultiActionClickListener with action 12 and both
                // the fragment and the dialog, and the negative button is wired to
                // FrameworkClickListener with action 2 and the dialog.
                customDialog.positiveButton.setOnClickListener(
                    MultiActionClickListener(
                        12,
                        fragment, customDialog
                    )
                )
                customDialog.negativeButton.setOnClickListener(FrameworkClickListener(customDialog, 2))
            }
        }
    }
}
