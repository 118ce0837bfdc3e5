/*
 * Routes one View click to one of many screen handlers, chosen by the integer action given at
 * construction, with target cast to whatever type that branch expects. Actions 0 to 3 record or
 * report consent choices through the headless SDK and send UiEvent objects to a listener, logging
 * an error when no listener is set. Action 4 slides a new view into a payment form container. The
 * remaining branches drive onboarding pages, popups and dialogs, navigation, analytics, sign-up
 * checks, product, cart and store screens. Any action above 22 falls through to the profile edit
 * branch, and a target of the wrong type throws ClassCastException only when the click happens.
 */
package app.ui.callbacks

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.view.children

import app.localization.Localizer
import app.consent.ConsentEvent as UiEvent
import app.consent.events.ConsentEventDispatcher

import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.ar.views.fragments.ArFragment
import com.norsazo.ar.views.fragments.CameraFragment
import com.norsazo.ar.views.fragments.RecentColoursBottomSheetFragment
import com.norsazo.framework.base.OnboardingPagerFragment
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.utils.DialogTracker
import com.norsazo.utils.PopupUtils
import com.norsazo.views.CommonBottomSheetFragment
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.BottomNavigationFragment
import com.norsazo.views.fragments.colours.ColourDetailFragment
import com.norsazo.views.fragments.colours.ColourSwatchFragment
import com.norsazo.views.fragments.login.TermsConsentFragment
import com.norsazo.views.fragments.login.SignUpFragment2
import com.norsazo.views.fragments.products.CartAlertClickHandler
import com.norsazo.views.fragments.products.ProductCategoriesFragment
import com.norsazo.views.fragments.products.ProductDetailFragment
import com.norsazo.views.fragments.products.ProductListFragment
import com.norsazo.views.fragments.products.ProductsFragment
import com.norsazo.views.fragments.shoppingcart.ShoppingCartDialogFragment
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import com.norsazo.views.fragments.stores.StoresFragment
import com.norsazo.views.fragments.userprofile.UserProfileFragment
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger

/**
 * One instance binds one target to one action code and neither can change, so a given listener
 * always runs the same branch; a mismatched pair is not detected at construction.
 */
class ClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {
    /**
     * The branches are tested in order from 0 to 22. The view argument is used only where a branch
     * passes it on (5 to 7) or reads its id (19, which throws if it is null).
     */
    override fun onClick(view: View?) {
        // Consent is saved and UI event 3 is dispatched before the banner closes, and the same
        // label goes to saveConsent and handleConsentAction.
        if (action == 0) {
            val bannerFragment = target as ConsentBannerFragment
            bannerFragment.bannerViewModel().headlessSdk.saveConsent("Banner - Allow All")
            ConsentEventDispatcher.dispatch(UiEvent(3), bannerFragment.eventListener)
            bannerFragment.handleConsentAction("Banner - Allow All")
        } else if (action == 1) {
            val vendorDetailsFragment = target as GeneralVendorDetailsFragment
            // The switch state is read at click time and written as the consent for vendorId under
            // type "general"; the same isChecked value then picks the style and the event status
            // below, so all three agree.
            vendorDetailsFragment.headlessSdk.updateVendorConsent(
                "general",
                vendorDetailsFragment.vendorId,
                vendorDetailsFragment.consentSwitch.isChecked,
            )
            if (vendorDetailsFragment.consentSwitch.isChecked) {
                vendorDetailsFragment.applyCheckedStyle(vendorDetailsFragment.consentSwitch)
            } else {
                vendorDetailsFragment.applyUncheckedStyle(vendorDetailsFragment.consentSwitch)
            }

            // Event type 15 carries the vendor id, a status of 1 for checked or 0 for unchecked,
            // and the vendor type; a checked switch, for example, gives consentStatus 1 and
            // vendorType "general".
            val vendorEvent = UiEvent(
                15,
            )
            vendorEvent.vendorId =
                vendorDetailsFragment.vendorJson.optString("VendorCustomId")
            vendorEvent.consentStatus =
                if (vendorDetailsFragment.consentSwitch.isChecked) 1 else 0
            vendorEvent.vendorType =
                "general"
            // When eventListener is null the elvis branch logs at ERROR instead of throwing, so
            // the consent already saved above still stands.
            vendorDetailsFragment.eventListener?.onEvent(vendorEvent)
                ?: OTLogger.a(
                    Log.ERROR,
                    "OneTrust",
                    "Error on sending UI events, listener set was found to be null.This could be " +
                        "because the activity has been recreated. \n Please set listener to get UI event callbacks.",
                )
        } else if (action == 2) {
            val sdkListFragment = target as PurposeListFragment
            val fragment = sdkListFragment.otSdkListFilterFragment
            // The isAdded check keeps a second tap from showing the same filter dialog instance
            // again while it is still attached.
            if (!fragment.isAdded) {
                sdkListFragment.otSdkListFilterFragment.show(
                    sdkListFragment.requireActivity().supportFragmentManager,
                    "OT_SDK_FILTER",
                )
            }
        } else if (action == 3) {
            // Builds event 15 from the IAB vendor's id and current switch state; unlike action 1,
            // this branch does not write consent or change the switch style.
            val vendorFragment = target as IabVendorDetailsFragment
            val vendorEvent = UiEvent(
                15,
            )
            vendorEvent.vendorId =
                vendorFragment!!.vendorId
            vendorEvent.consentStatus =
                if (vendorFragment!!.consentSwitch.isChecked) 1 else 0
            vendorFragment!!.eventListener?.onEvent(vendorEvent)
                ?: OTLogger.a(
                    Log.ERROR,
                    "OneTrust",
                    "Error on sending UI events, listener set was found to be null.This could be " +
                        "because the activity has been recreated. \n Please set listener to get UI event callbacks.",
                )

            vendorEvent.vendorType =
                "iab"
            vendorFragment!!.eventListener?.onEvent(vendorEvent)
                ?: OTLogger.a(
                    Log.ERROR,
                    "OneTrust",
                    "Error on sending UI events, listener set was found to be null.This could be " +
                        "because the activity has been recreated. \n Please set listener to get UI event callbacks.",
                )
        } else if (action == 4) {
            val inputFragment = target as com.adyen.checkout.dropin.ui.component.a_2
            inputFragment!!.g0().m()
            val bankAccountInputView =
                inputFragment!!.f0() as com.adyen.checkout.bacs.a_2
            val state = bankAccountInputView.state
            val bankAccountState =
                state as? com.adyen.checkout.bacs.b_2
            // A state that is not a bacs.b_2, or a null state, gives null here, and the elvis
            // turns that into step 0, which fails the step check below so nothing happens.
            val currentStepIndex = bankAccountState?.d ?: 0

            // Continue only when the state is at step 1 and valid.
            if (currentStepIndex == 1) {
                val currentState = bankAccountInputView.state
                // The state is read again here; a null state or a false b ends the branch without
                // changing the container.
                if (currentState != null && currentState.b) {
                    val bankAccountInput =
                        inputFragment!!.f0() as com.adyen.checkout.bacs.a_2
                    var isFragmentFound = false

                    // Check whether the bacs.d_2 view is already in the container.
                    with(inputFragment!!.binding) {
                        for (view in viewContainer.children) {
                            if (view is com.adyen.checkout.bacs.d_2) {
                                isFragmentFound = true
                                break
                            }
                        }
                    }
                    // Adding only when no d_2 child exists means repeated clicks never stack a
                    // second copy of that view in viewContainer.
                    if (!isFragmentFound) {
                        val bankAccountFragment = com.adyen.checkout.bacs.d_2(inputFragment!!.requireContext())
                        val slideInAnimation =
                            AnimationUtils.loadAnimation(
                                inputFragment!!.requireContext(),
                                R.anim.slide_in_right_to_left,
                            )
                        val slideOutAnimation =
                            AnimationUtils.loadAnimation(
                                inputFragment!!.requireContext(),
                                R.anim.slide_out_right_to_left,
                            )
                        with(inputFragment!!.binding) {
                            // firstOrNull gives null when no bacs.k child is present; the safe
                            // call then skips the slide-out, while the new view is still added and
                            // slides in.
                            val bankAccountView =
                                viewContainer.children.firstOrNull {
                                    it is com.adyen.checkout.bacs.k
                                }
                            // The listener is set before the slide-out starts, so it is in place
                            // for the whole animation; it receives both the outgoing view and the
                            // container.
                            slideOutAnimation.setAnimationListener(
                                com.adyen.checkout.dropin.ui.component.b_2(
                                    bankAccountView,
                                    viewContainer
                                )
                            )
                            // The new view is added before either animation starts, so both views
                            // are in the container during the transition.
                            viewContainer.addView(bankAccountFragment)
                            bankAccountView?.startAnimation(slideOutAnimation)
                        }
                        bankAccountFragment.startAnimation(slideInAnimation)
                        bankAccountFragment.d(bankAccountInput, inputFragment!!.viewLifecycleOwner)
                    }
                }
            }
        } else if (action == 5) {
            // Actions 5 to 7 pass the clicked view, which may be null, to the static
            // handleViewClick of the target's own class.
            ArFragment.handleViewClick(target as ArFragment, view)
        } else if (action == 6) {
            CameraFragment.handleViewClick(target as CameraFragment, view)
        } else if (action == 7) {
            RecentColoursBottomSheetFragment.handleViewClick(target as RecentColoursBottomSheetFragment, view)
        } else if (action == 8) {
            val onboardingPager = target as OnboardingPagerFragment
            // count is the page total; with 3 pages and the pager at 1, the next page is 2, which
            // is count minus 1, so the last-page block below runs.
            val count = onboardingPager.pagerAdapter!!.itemCount
            /* Get current position of Pager  */
            val pos =
                onboardingPager.viewPager.currentItem
            // With 3 pages: from 0 the pager moves to 1 and skip shows; from 1 it moves to 2, the
            // last page; from 2 the else branch runs instead.
            if (pos + 1 < count && onboardingPager.viewPager.adapter != null) {
                // false turns off smooth scrolling, and showPage is then called with the same
                // index so the fragment's own page display follows the pager.
                onboardingPager.viewPager.setCurrentItem(pos + 1, false)
                onboardingPager.viewPager.adapter!!.notifyDataSetChanged()
                onboardingPager.showPage(pos + 1)
                onboardingPager.skipButton.visibility = View.VISIBLE
                // On the last page the button reads DONE_TEXT and skip is hidden. The close
                // flag is read before it is written, so close shows from the second guide on.
                if (pos + 1 == count - 1) {
                    onboardingPager.nextButton.text = OnboardingPagerFragment.DONE_TEXT
                    onboardingPager.skipButton.visibility = View.INVISIBLE
                    onboardingPager.closeButton.visibility =
                        if (!onboardingPager.preferences.getBoolean(
                                "ARWallTypeClose",
                                false
                            )
                        ) View.INVISIBLE else View.VISIBLE
                    onboardingPager.preferences.setBoolean("ARWallTypeClose", true)
                }
            } else {
                // At the end, a press finishes the guide only if the label already reads
                // DONE_TEXT, which the last-page block normally set; otherwise this press only
                // sets that label and shows close, and the next press finishes.
                if (onboardingPager.nextButton.text == OnboardingPagerFragment.DONE_TEXT
                ) {
                    onboardingPager.finishGuide()
                }
                onboardingPager.nextButton.text = OnboardingPagerFragment.DONE_TEXT
                onboardingPager.closeButton.visibility = View.VISIBLE
            }
        } else if (action == 9) {
            val popupListener = target as PopupUtils.PopupListener
            // The popup is dismissed through the shared PopupUtils.activePopup field, not through
            // the target, so whichever popup that field holds is closed before the target is told.
            PopupUtils.activePopup.dismiss()
            popupListener.onPopupDismissed()
        } else if (action == 10) {
            val bottomSheet = target as CommonBottomSheetFragment
            bottomSheet.dismiss()
        } else if (action == 11) {
            // The hosting activity must be a MainActivity; any other activity, or none, makes the
            // cast below throw.
            val navigationFragment = target as BottomNavigationFragment
            (navigationFragment.activity as MainActivity).openMenu()
        } else if (action == 12) {
            val mainActivity = target as MainActivity
            mainActivity.onBackPressed()
        } else if (action == 13) {
            val colourSwatchFragment = target as ColourSwatchFragment
            androidx.activity.AppAnalytics.trackColourAction(
                colourSwatchFragment.activity,
                colourSwatchFragment.colour.getUid(),
                colourSwatchFragment.colour.getPrimaryLabel(),
                0,
            )
        } else if (action == 14) {
            val colourDetailFragment = target as ColourDetailFragment
            androidx.activity.AppAnalytics.trackEvent(
                "Product Finder Click",
                "Click",
                colourDetailFragment.colour.getPrimaryLabel(),
            )
            // A null activity fails this check, so a detached fragment does nothing; an activity
            // that is not a MainActivity throws in the cast instead.
            if (colourDetailFragment.colour.getProductAvailable() &&
                colourDetailFragment.activity as MainActivity? != null
            ) {
                (colourDetailFragment.activity as MainActivity).colorDetailPending = true
                // The bundle carries the colour, the isFromColorDetail flag and the idea id, name
                // and space as the arguments of the new ProductsFragment; colorDetailPending was
                // set on the activity before this.
                val bundle = Bundle()
                bundle.putParcelable("color_key", colourDetailFragment.colour)
                bundle.putBoolean("isFromColorDetail", true)
                bundle.putInt("idea_id_key", colourDetailFragment.ideaId)
                bundle.putString("idea_name_key", colourDetailFragment.ideaName)
                bundle.putString("idea_space_key", colourDetailFragment.ideaSpace)
                val productsFragment = ProductsFragment()
                productsFragment.setArguments(bundle)
                (colourDetailFragment.activity as MainActivity).showFragment(productsFragment)
            }
        } else if (action == 15) {
            val alertDialog = target as AlertDialog
            alertDialog.dismiss()
            DialogTracker.getInstance()
                .remove(alertDialog)
        } else if (action == 16) {
            val signUpFragment = target as SignUpFragment2
            // All three error labels are hidden first, so only fields that fail this check show an
            // error afterwards; with a valid name and email but a bad password, only
            // passwordErrorText ends visible.
            signUpFragment.binding.nameErrorText.visibility = View.GONE
            signUpFragment.binding.emailErrorText.visibility = View.GONE
            signUpFragment.binding.passwordErrorText.visibility = View.GONE
            if (signUpFragment.userData.isValidName() &&
                signUpFragment.userData.isValidEmail() &&
                signUpFragment.userData.isValidPassword()
            ) {
                val username = signUpFragment.userData.name
                val email = signUpFragment.userData.email
                val password = signUpFragment.userData.password
                // Valid input moves the name, email and password into the consent fragment's
                // arguments under the keys Name, Email and Password; nothing is sent or stored by
                // this branch.
                val signUpConsentFragment = TermsConsentFragment()
                val bundle = Bundle()
                bundle.putString("Name", username)
                bundle.putString("Email", email)
                bundle.putString("Password", password)
                signUpConsentFragment.setArguments(bundle)
                (signUpFragment.activity as MainActivity?)!!.showFragment(signUpConsentFragment)
            } else {
                if (!signUpFragment.userData.isValidName()) signUpFragment.binding.nameErrorText.visibility = View.VISIBLE
                if (!signUpFragment.userData.isValidEmail()) signUpFragment.binding.emailErrorText.visibility = View.VISIBLE
                if (!signUpFragment.userData.isValidPassword()) signUpFragment.binding.passwordErrorText.visibility = View.VISIBLE
            }
            // Focus is cleared from all three inputs on every click, whether or not the form
            // passed.
            signUpFragment.binding.nameInput.clearFocus()
            signUpFragment.binding.emailInput.clearFocus()
            signUpFragment.binding.passwordInput.clearFocus()
        } else if (action == 17) {
            val categoriesFragment = target as ProductCategoriesFragment
            // With two or more entries and a non-null second one, that second entry is shown;
            // otherwise popStack runs. For a stack of size 1 the size check fails first, so get(1)
            // is never reached.
            if (categoriesFragment.categoryStack.size >= 2 && categoriesFragment.categoryStack.get(
                    1
                ) != null
            ) {
                categoriesFragment.showCategory(
                    categoriesFragment.categoryStack.get(1)
                )
            } else {
                categoriesFragment.popStack()
            }
        } else if (action == 18) {
            val product = target as ProductDetailFragment
            AnalyticsTracker.getInstance().logEvent(null, "product_detail_qty_up")
            // Each tap adds one with no upper limit here, so 1 becomes 2 and the label shows "2";
            // the decrease button is shown on every increase.
            product.quantity = product.quantity + 1
            product.binding.decreaseButton.visibility = View.VISIBLE
            product.binding.quantityText.text = "" + product.quantity
        } else if (action == 19) {
            val cartAlertHandler = target as CartAlertClickHandler
            // Only the two alert button ids are handled; any other id does nothing, and a null
            // view throws before the check.
            when (view!!.getId()) {
                R.id.btn_negative_alert -> cartAlertHandler.hostFragment.cartAlert.dismiss()

                R.id.btn_positive_alert -> {
                    // The cart screen is opened with the tag ecommerce_fragment before the alert
                    // is dismissed, and the cast needs the host to sit in a MainActivity.
                    val shoppingCartFragment = ShoppingCartFragment()
                    (
                        cartAlertHandler.hostFragment.getActivity() as
                            MainActivity?
                        )!!.showFragmentWithTag(
                            shoppingCartFragment,
                            "ecommerce_fragment",
                        )
                    cartAlertHandler.hostFragment.cartAlert.dismiss()
                }
            }
        } else if (action == 20) {
            val productListFragment = target as ProductListFragment
            // Leaving compare mode: the button gets the localized select_product_compare label and
            // is enabled, the counter hides, and both selection lists in the view model are
            // emptied before updateCompareMode is told compare is off.
            productListFragment.binding.compareLayout.compareButton.setText(
                Localizer.getString(
                    productListFragment.getContext(),
                    "select_product_compare",
                ),
            )
            productListFragment.binding.compareLayout.compareButton
                .isEnabled = true
            productListFragment.binding.compareLayout.compareCounter
                .visibility = View.GONE
            val viewModel = productListFragment.viewModel
            viewModel.selectedProducts.clear()
            viewModel.selectedProductIds.clear()
            productListFragment.isCompareEnabled = false
            productListFragment.isSelectionReset = true
            productListFragment.updateCompareMode(false, true)
        } else if (action == 21) {
            val dialog = target as ShoppingCartDialogFragment
            dialog.dismiss()
        } else if (action == 22) {
            val storesFragment = target as StoresFragment
            // The search is reset before reloadStores, so the reload runs without the previous
            // search.
            storesFragment.storeSearch.reset()
            storesFragment.reloadStores()
        } else {
            // Every action not matched above, including negative or unknown codes, lands here and
            // casts target to UserProfileFragment; edit mode, the edit buttons and isEditing are
            // all switched on together.
            val profileFragment = target as UserProfileFragment
            profileFragment.setEditMode(true)
            profileFragment.showEditButtons(true)
            profileFragment.isEditing = true
        }
    }
}
