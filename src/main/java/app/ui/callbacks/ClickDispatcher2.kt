/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor fixes an
 * arbitrary target object and an integer kind. onClick switches on kind, casts target to the type
 * that branch expects, and runs that screen's action. Target and kind must match: a wrong target
 * makes the cast throw ClassCastException at click time, and any kind outside 0 to 18 falls into
 * the else branch. Nothing is kept between clicks except these two values, and each branch reads
 * and changes state that the target fragment or view owns.
 */
package app.ui.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import app.localization.Localizer

import com.adyen.checkout.card.CardView
import com.adyen.checkout.qrcode.QRCodeComponent
import com.norsazo.adapters.ProductCompareAdapter
import com.norsazo.databinding.ProductListBinding
import com.norsazo.framework.base.ActionCallback
import com.norsazo.framework.base.BaseScreen
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.model.ProductCompareList
import com.norsazo.nixcolorscanner.customviews.ScannerActionView
import com.norsazo.utils.AlertUtils
import com.norsazo.utils.AnalyticsHelper
import com.norsazo.utils.InputPatterns
import com.norsazo.utils.LinkUtils
import com.norsazo.viewmodels.ProfileUpdateObserver
import com.norsazo.viewmodels.ProfileViewModel
import com.norsazo.views.fragments.login.LoginDialogFragment
import com.norsazo.views.fragments.newsLetter.NewsletterFragment
import com.norsazo.views.fragments.newsLetter.NewsletterSubscribeCallback
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment
import com.norsazo.views.fragments.products.CompareProductsFragment
import com.norsazo.views.fragments.products.ProductListFragment
import com.norsazo.views.fragments.products.ProductPageListener
import com.norsazo.views.fragments.shoppingcart.CartLoginFragment
import com.norsazo.views.fragments.shoppingcart.OrderSummaryDialog
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import com.norsazo.views.fragments.stores.StoreFinderFragment
import com.norsazo.views.fragments.userprofile.ProfileUpdateListener
import com.norsazo.views.fragments.userprofile.UserProfileFragment

/**
 * Both constructor values are read-only and set once, so an instance performs the same action on
 * every click of the views it is attached to.
 */
@SuppressWarnings("detekt.NestedBlockDepth")
class ClickDispatcher2(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Each branch starts with an unchecked cast of target. Only branches 6 and 10 read the clicked
     * view v, using its tag and its context.
     */
    @SuppressWarnings("detekt.LongMethod")
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val f = target as ConsentBannerFragment
                f.onCustomizeClick()
            }
            // Sets field k on the component's k_3 to 1 and calls view.k(). It then shows c.f at 20
            // percent opacity and c.g at full opacity, so the two swap visual emphasis.
            1 -> {
                val view = target as CardView
                (view.component as com.adyen.checkout.card.h_2).k_3.k = 1
                view.k()
                view.c.f.alpha = 0.2f
                view.c.g.alpha = 1.0f
            }
            2 -> {
                val paymentViewObj = target as com.adyen.checkout.dropin.ui.component.d_2
                paymentViewObj.g0().m()
            }
            3 -> {
                val storedPaymentMethodFragment = target as com.adyen.checkout.dropin.ui.stored.c_2
                // requireContext throws if the fragment is no longer attached. The dialog
                // therefore has to be built while the fragment is live.
                val builder = androidx.appcompat.app.AlertDialog.Builder(storedPaymentMethodFragment.requireContext())
                builder.setTitle(
                    builder.context.getText(
                        R.string.checkout_giftcard_remove_gift_cards_title,
                    ))
                builder.setMessage(
                    builder.context.getText(
                        R.string.checkout_remove_stored_payment_method_body,
                    ))
                // The positive listener is built from the fragment and the value 1, and the
                // negative listener from the fragment alone. Each button's behaviour lives in
                // those listener objects, not here.
                builder.setPositiveButton(
                    R.string.checkout_giftcard_remove_gift_cards_positive_button,
                    com.adyen.checkout.dropin.ui.paymentmethods.l(storedPaymentMethodFragment, 1),
                )
                builder.setNegativeButton(
                    R.string.checkout_giftcard_remove_gift_cards_negative_button,
                    com.adyen.checkout.dropin.ui.stored.a_2(storedPaymentMethodFragment),
                )
                // create and show run together, so a new dialog appears on every click with no
                // check for one already open.
                builder.create().show()
            }
            4 -> {
                val viewObj = target as com.adyen.checkout.qrcode.h_2
                val clipboardString = (viewObj.component as QRCodeComponent).i
                // Nothing happens when the component holds no code string, and no toast appears
                // either.
                if (clipboardString != null) {
                    val context = viewObj.context
                    val toast = viewObj.resources.getString(R.string.checkout_qr_code_copied_toast)
                    val clipboardManager = androidx.core.content.ContextCompat.getSystemService(context, ClipboardManager::class.java)
                    // If the clipboard service cannot be obtained, the copy and the toast are both
                    // skipped without notice.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(
                            ClipData.newPlainText(
                                "Pix Code",
                                clipboardString,
                            ),
                        )
                        if (toast != null) {
                            Toast
                                .makeText(
                                    context,
                                    toast,
                                    Toast.LENGTH_SHORT,
                                ).show()
                        }
                    }
                }
            }
            5 -> {
                val view = target as com.adyen.checkout.voucher.f_2
                val url = (view.component as com.adyen.checkout.voucher.a_2).g

                // A null url makes the click do nothing.
                if (url != null) {
                    // Custom Tabs intent tinted with the theme's primary colour
                    val intent = Intent("android.intent.action.VIEW")
                    val intentBuilder = androidx.browser.customtabs.a_2()
                    intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
                    val attributes =
                        view.context.obtainStyledAttributes(
                            TypedValue().data,
                            intArrayOf(com.adyen.threeds2.R.attr.colorPrimary),
                        )
                    // getColor falls back to 0 when the theme does not resolve the attribute.
                    val color = attributes.getColor(0, 0)
                    attributes.recycle()
                    // OR-ing with 0xff000000 forces a fully opaque alpha. For example, 0x00336699
                    // becomes 0xFF336699, and an unresolved colour of 0 becomes opaque black
                    // 0xFF000000.
                    intentBuilder.a = 0xff000000.toInt() or color
                    // The session key is added only when absent. Afterwards the intent always
                    // carries it, holding a null binder when no session was bound.
                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        val sessionBundle = Bundle()
                        androidx.core.app.BundleCompat.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null)
                        intent.putExtras(sessionBundle)
                    }
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                    // The value is read back as nullable from the builder. It is non-null here
                    // because it was just assigned, so the toolbar colour extra is always written.
                    val toolbarColor: Int? = intentBuilder.a
                    val colorBundle = Bundle()
                    if (toolbarColor != null) {
                        colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
                    }
                    intent.putExtras(colorBundle)
                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
                    // Wraps the prepared intent and launches the parsed url using the view's
                    // context.
                    val customTabsIntent = androidx.browser.customtabs.e(intent)
                    customTabsIntent.a(
                        Uri.parse(url),
                        view.context,
                    )
                }
            }
            6 -> {
                val fragment = target as BaseScreen
                // The tag must be an Int. A null or non-Int tag makes the cast throw. Tag 1
                // selects one runnable and every other value selects the other, and both are
                // posted to the fragment's main handler to run 100 ms later.
                if (v.tag as Int != 1) {
                    fragment.mainHandler.postDelayed(androidx.activity.h_2(fragment, 3), 100L)
                } else {
                    fragment.mainHandler.postDelayed(androidx.activity.j(fragment, 4), 100L)
                }
            }
            7 -> {
                val scannerAction = target as ScannerActionView
                scannerAction.performAction()
            }
            8 -> {
                val actionCallback = target as ActionCallback
                actionCallback.onAction()
            }
            9 -> {
                val loginDialog = target as LoginDialogFragment
                loginDialog.dismiss()
            }
            10 -> {
                val newsletterFragment = target as NewsletterFragment
                // Connectivity is checked first, so no subscribe request is sent while offline.
                // The progress bar is shown before the request, and the callback receives the
                // fragment so it can update the screen when the result arrives.
                if (AlertUtils.isNetworkAvailable(v.context)) {
                    newsletterFragment.binding.progressBar.visibility = View.VISIBLE
                    newsletterFragment.viewModel.subscribe(
                        newsletterFragment.binding.emailInput.text.toString(),
                        newsletterFragment.binding.consentCheckbox.isChecked,
                        newsletterFragment.binding.termsCheckbox.isChecked,
                        NewsletterSubscribeCallback(newsletterFragment),
                    )
                } else {
                    // The offline alert text is looked up through Localizer by key, using the
                    // fragment's activity. It is shown with a null third argument.
                    AlertUtils.showAlert(
                        v.context,
                        Localizer.getString(
                            newsletterFragment.activity,
                            "login_error_go_online_add",
                        ),
                        null,
                    )
                }
            }
            11 -> {
                val paintCalculator = target as PaintCalculatorFragment
                // The !! throws NullPointerException if the calculator has no dialog. The same
                // dialog object is dismissed first and then reported to analytics.
                val dialog = paintCalculator.dialog!!
                dialog.dismiss()
                AnalyticsHelper.getInstance().onDialogDismissed(dialog)
            }
            12 -> {
                val compareFragment: CompareProductsFragment = target as CompareProductsFragment
                val binding: ProductListBinding = compareFragment.binding
                val selectionContainer = binding.selectionLayout
                val resultContainer = binding.resultLayout
                // The compare flag is set before the layouts swap. Selection is hidden and results
                // shown in one step, so only one of the two containers is ever visible.
                compareFragment.compareViewModel.isCompareStarted = true
                selectionContainer.visibility = View.GONE
                resultContainer.visibility = View.VISIBLE
                // Always uses the first product. An empty products list throws
                // IndexOutOfBoundsException here, before the adapter is touched.
                Localizer.setComparedProductName(compareFragment.products[0].name)
                compareFragment.compareViewModel.selectProduct(compareFragment.products[0].productId)
                val adapter: ProductCompareAdapter = compareFragment.compareAdapter
                val list: List<ProductCompareList> = compareFragment.buildCompareList()
                // Items are replaced wholesale rather than merged. notifyDataSetChanged then
                // redraws every row, so repeated clicks never duplicate entries.
                adapter.items.clear()
                adapter.items.addAll(list)
                adapter.notifyDataSetChanged()
            }
            13 -> {
                val productListFragment = target as ProductListFragment
                productListFragment.onHeaderClick()
            }
            14 -> {
                val pageListener = target as ProductPageListener
                pageListener.fragment.pendingAction.execute()
            }
            15 -> {
                val cartFragment = target as ShoppingCartFragment
                val orderSummary = OrderSummaryDialog(Localizer.getString(cartFragment.context, "ecommerce_standarddeliverytitle"))
                val bundle = Bundle()
                // The dialog receives the cart number and token through its arguments bundle
                // rather than through constructor fields.
                bundle.putString("cart_number", cartFragment.cartNumber)
                bundle.putString("cart_token", cartFragment.cartToken)
                orderSummary.arguments = bundle
                val childFragmentManager = cartFragment.childFragmentManager
                val ft = childFragmentManager.beginTransaction()
                val prev =
                    cartFragment.childFragmentManager
                        .findFragmentByTag(
                            "order_summary",
                        )
                // Any existing order_summary fragment is removed in the same transaction, so
                // repeated taps do not stack duplicate dialogs.
                if (prev != null) {
                    ft.remove(prev)
                }
                // Adding to the back stack lets the back button dismiss the summary. show commits
                // the transaction under the same tag that the lookup above searches for.
                ft.addToBackStack(null)
                orderSummary.show(ft, "order_summary")
            }
            16 -> {
                val cartLoginFragment = target as CartLoginFragment
                cartLoginFragment.openLogin()
            }
            17 -> {
                // Open location settings
                val storeFinder = target as StoreFinderFragment
                // The prompt is closed before leaving for system settings, so it is not still
                // showing on return.
                storeFinder.locationPrompt.close()
                storeFinder.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                // fragmentManager!! throws if the fragment is detached. The top back-stack entry
                // is popped synchronously while the settings screen opens.
                storeFinder.fragmentManager!!.popBackStackImmediate()
            }
            18 -> {
                val profileFragment = target as UserProfileFragment
                // With no network, nothing is validated and only the network-status alert is
                // shown.
                if (AlertUtils.isNetworkAvailable(profileFragment.requireContext())) {
                    val nameEditable = profileFragment.binding.profileForm.nameInput.text
                        ?: throw NullPointerException()
                    // Trims leading and trailing characters with codes up to the space character.
                    // For example, "  Anna\t" becomes "Anna", and a name of only spaces becomes
                    // empty.
                    val trimmedName: String = nameEditable.toString().trim { it <= ' ' }
                    // Checks run in order: an empty name gets the required message, then a pattern
                    // mismatch gets the invalid-name message. The request is sent only when both
                    // checks pass.
                    if (LinkUtils.isEmpty(trimmedName)) {
                        profileFragment.binding.profileForm.nameErrorText.text = profileFragment.getLocalizedString("newsletter_required_msg")
                        profileFragment.binding.profileForm.nameErrorText.visibility = View.VISIBLE
                    } else if (!InputPatterns.NAME_PATTERN.matcher(trimmedName).matches()) {
                        profileFragment.binding.profileForm.nameErrorText.text = profileFragment.getLocalizedString("Login_error_invalid_name")
                        profileFragment.binding.profileForm.nameErrorText.visibility = View.VISIBLE
                    } else {
                        profileFragment.binding.profileForm.nameErrorText.visibility = View.GONE
                        // The form's registration data is sent as it stands. The trimmed name is
                        // used only for validation and is not written back into it.
                        val profileData = profileFragment.binding.profileForm.registrationData
                        profileFragment.showProgress(true)
                        val userViewModel: ProfileViewModel = profileFragment.viewModel
                        val userInfoCallback = ProfileUpdateListener(profileFragment)
                        // The subscription returned by updateProfile is stored in the view model's
                        // disposables. The observer links the view model with the fragment's
                        // update listener.
                        userViewModel.disposables.add(
                            userViewModel.repository.updateProfile(
                                profileData,
                                ProfileUpdateObserver(userViewModel, userInfoCallback),
                            ),
                        )
                    }
                } else {
                    AlertUtils.showAlert(
                        profileFragment.requireContext(),
                        profileFragment.getLocalizedString("login_error_network_status"),
                        null,
                    )
                }
            }
            else -> {
                // Every kind not matched above, including negative values, takes this branch and
                // casts to com.facebook.login.j.
                val loginDialogFragment = target as com.facebook.login.j
                loginDialogFragment.g0()
            }
        }
    }
}
