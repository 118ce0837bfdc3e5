/*
 * Serves as one click listener shared by many screens. Each instance holds a target object and an
 * integer kind, and onClick casts the target to the type that kind expects before running that
 * screen's action. Only the when branches tie each kind to its target type, so a listener built
 * with the wrong target compiles and constructs fine but throws a cast exception on the first
 * click. Actions range from back navigation and dialog dismissal to a coupon network call, a
 * permission request and fragment transactions. Any kind outside 0 to 20, negatives included,
 * falls through to the else branch.
 */
package app.ui.callbacks

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.localization.Localizer
import app.consent.fragment.ConsentFragment
import com.norsazo.adapters.ShoppingCartAdapter
import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.ar.views.fragments.ArFragment
import com.norsazo.ar.views.fragments.CameraFragment
import com.norsazo.ar.views.fragments.RecentColoursBottomSheetFragment
import com.norsazo.datamigrators.MigratorCallbacks
import com.norsazo.framework.base.BaseFragment
import com.norsazo.utils.ActivityBackAction
import com.norsazo.utils.AlertUtils
import com.norsazo.utils.AnalyticsHelper
import com.norsazo.utils.LinkUtils
import com.norsazo.utils.UtilityCallbacks
import com.norsazo.viewmodels.fragmentviewmodel.LoginCallback
import com.norsazo.views.CreateIdeaDialog
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.HomeFragment
import com.norsazo.views.fragments.colours.ColourFavouriteFragment
import com.norsazo.views.fragments.login.ForgotPasswordFragment
import com.norsazo.views.fragments.login.LoginFragment
import com.norsazo.views.fragments.login.SignUpFragment2
import com.norsazo.views.fragments.products.ProductComparisonFragment
import com.norsazo.views.fragments.products.ProductDetailFragment
import com.norsazo.views.fragments.products.ProductListFragment
import com.norsazo.views.fragments.shoppingcart.CouponCallback
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import com.norsazo.views.fragments.stores.StoreFinderFragment
import com.norsazo.views.fragments.userprofile.PermissionFilter
import com.norsazo.views.fragments.userprofile.UserProfileFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.stream.Collectors

/** Routes a click to the handler selected by [kind]. */
class ClickDispatcher(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * The view argument is passed on only by kinds 3, 4 and 5 and the else branch; every other
     * branch ignores it and works from the target alone.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ConsentBannerFragment).onContinueWithoutAccepting("Banner - Continue Without Accepting", true)
            1 -> (target as ConsentFragment).onBackPressed()
            2 -> {
                // The holder carries both the coupon input and the listener, and that listener
                // must be a ShoppingCartFragment or the cast below throws.
                val holder = target as ShoppingCartAdapter.DiscountCodeHolder
                val fragment = holder.mListener as ShoppingCartFragment
                val code = holder.couponInput.text.toString()
                // An empty code shows a localized field-error toast and sends no request.
                // TextUtils.isEmpty treats null and zero-length text as empty but not whitespace,
                // so a code of a single space is still sent.
                if (TextUtils.isEmpty(code)) {
                    LinkUtils.showToast(
                        fragment.getContext(),
                        Localizer.getString(fragment.getContext(), "ecommerce_discountcode_fielderror")
                    )
                } else {
                    // The callback is stored on the fragment before the subscribe below and is the
                    // same observer passed to it, so the fragment keeps a reference to the current
                    // request's observer.
                    fragment.pendingCallback = CouponCallback(fragment, code)
                    val viewModel = fragment.cartViewModel
                    val map = HashMap<String, String>()
                    map["coupon_code"] = code
                    // The request body is a one-entry map under coupon_code, sent with the cart id
                    // and token. The work runs on the IO scheduler and the result arrives on the
                    // main thread.
                    val observed = viewModel.repository.applyCoupon(fragment.cartId, fragment.cartToken, map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    // Builds by hand what doOnSubscribe(...).doFinally(...) would build: the first
                    // callback runs when the subscription starts, and the second runs once the
                    // request succeeds, fails or is disposed.
                    io.reactivex.internal.operators.single.SingleDoFinally(
                        io.reactivex.internal.operators.single.SingleDoOnSubscribe(observed, MigratorCallbacks(fragment, 15)),
                        UtilityCallbacks(fragment, 4)
                    ).subscribe(fragment.pendingCallback)
                }
                // This sits outside the if, so the keyboard is hidden both after an empty-code
                // toast and after a request starts.
                com.norsazo.utils.KeyboardUtils.hideKeyboard(holder.couponInput)
            }
            3 -> ArFragment.onPlaceClick(target as ArFragment, view)
            4 -> CameraFragment.onSaveClick(target as CameraFragment, view)
            5 -> RecentColoursBottomSheetFragment.onCloseClick(target as RecentColoursBottomSheetFragment, view)
            6 -> (target as BaseFragment).onBackAction()
            7 -> {
                // The nullable cast lets a null target through. The shared current dialog is
                // dismissed either way, and the back step runs only when the target is non-null
                // and its flag is true.
                val dialog = target as AlertUtils.PermissionDialog?
                AlertUtils.currentDialog.dismiss()
                (dialog as ActivityBackAction?)?.let { backAction ->
                    val takePhoto = backAction.flag
                    val activity = backAction.activity
                    if (takePhoto) activity.onBackPressed()
                }
            }
            8 -> {
                val dialog = target as CreateIdeaDialog
                // The dialog is dismissed before its listener is notified, so the listener runs
                // with the dialog already closing.
                dialog.dismiss()
                dialog.listener.onCreateNewIdeaClicked()
            }
            // The host activity must be MainActivity, or the cast throws.
            9 -> ((target as HomeFragment).activity as MainActivity).finishOnboarding()
            10 -> {
                val fragment = target as ColourFavouriteFragment
                // Both strings are read up front because the logged-out prompt and the logged-in
                // check below both use them.
                val message = Localizer.getString(fragment.getActivity(), "login_error_go_online_add")
                val description = Localizer.getString(fragment.getActivity(), "login_function_cookie_desc")
                val loginManager = fragment.loginManager
                // There are three outcomes. With no login manager, or a disabled one, favourites
                // open directly. When logged out, a prompt opens whose title joins two localized
                // strings with a space. When logged in, favourites open only if check returns
                // true.
                if (loginManager == null || !loginManager.isEnabled) {
                    fragment.openFavourites()
                } else if (!fragment.loginManager.isLoggedIn) {
                    val builder = SpannableStringBuilder(Localizer.getString(fragment.getActivity(), "account_signinbutton"))
                    builder.append(" ").append(Localizer.getString(fragment.getActivity(), "login_save_products_account"))
                    // This branch opens nothing itself; the favourites tag and the LoginCallback
                    // are handed to the login manager along with the two strings.
                    fragment.loginManager.show(fragment.requireContext(), builder.toString(), message, description, "favourites", LoginCallback(fragment, message, description))
                } else if (fragment.loginManager.check(fragment.requireActivity(), message)) {
                    fragment.openFavourites()
                }
            }
            11 -> (target as SignUpFragment2).activity!!.onBackPressed()
            12 -> {
                val fragment = target as LoginFragment
                // Without a network connection, an alert is shown and no navigation happens.
                if (AlertUtils.isNetworkAvailable(fragment.requireContext())) {
                    val forgotPasswordFragment: Fragment = ForgotPasswordFragment()
                    val arguments = Bundle()
                    arguments.putBoolean("signUpVisibilityOnForgotPassword", true)
                    // The typed email is passed on with surrounding spaces trimmed, so "  name  "
                    // arrives as "name". The flag asks the next screen to show sign-up.
                    arguments.putString("emailAddress", fragment.binding.emailHolder.text.toString().trim())
                    forgotPasswordFragment.setArguments(arguments)
                    (fragment.getActivity() as MainActivity)
                        .showFragmentWithTag(forgotPasswordFragment, ForgotPasswordFragment::class.java.name)
                } else {
                    AlertUtils.showAlert(fragment.requireContext(), fragment.getLocalizedString("login_error_go_online_reset"), null)
                }
            }
            // Same action as kind 11: the host activity's back handling runs.
            13 -> (target as SignUpFragment2).activity!!.onBackPressed()
            14 -> {
                // Works for any Dialog subclass. The helper is told only after dismissal and
                // receives the dismissed dialog itself.
                val dialog: Dialog = target as Dialog
                dialog.dismiss()
                AnalyticsHelper.getInstance().onDialogDismissed(dialog)
            }
            15 -> {
                val fragment = target as ProductListFragment
                // An empty list, or one whose first entry is null, pops the back stack. Otherwise
                // the entry at index 0 is opened, whatever the list size.
                if (fragment.items.size < 1 || fragment.items.get(0) == null) {
                    fragment.popStack()
                } else {
                    fragment.openDetail(fragment.items.get(0))
                }
            }
            16 -> (target as ProductDetailFragment).binding.shareHelper.show()
            17 -> {
                val fragment = target as ProductComparisonFragment
                // This event is logged on every tap, even when the comparison is then refused.
                AnalyticsTracker.getInstance().logEvent(null, "product_comparison_initiated")
                // The size check reads listener.items, while the loop reads listener.products and
                // skips null entries. For example, products [A, null, B] log two view_comparison
                // events.
                if (fragment.listener.items.size >= 2) {
                    val products = fragment.listener.products
                    var i = 0
                    while (i < products.size) {
                        if (products.get(i) != null) {
                            val b = Bundle()
                            b.putString("item_id", products.get(i)!!.productId)
                            AnalyticsTracker.getInstance().logEvent(b, "view_comparison")
                        }
                        i++
                    }
                    val mainActivity = fragment.activity as MainActivity
                    val args = fragment.arguments
                    val listFragment: Fragment = ProductListFragment()
                    // The comparison fragment's own arguments go unchanged to a new list fragment,
                    // shown through MainActivity with its class name as the tag.
                    listFragment.arguments = args
                    mainActivity.showFragmentWithTag(listFragment, ProductListFragment::class.java.name)
                } else {
                    // With fewer than two items, the fragment shows its error instead of
                    // navigating.
                    fragment.showError()
                }
            }
            18 -> {
                val fragment = target as StoreFinderFragment
                // Location updates stop first, then refresh runs with false.
                fragment.locationHelper.stop()
                fragment.refresh(false)
            }
            19 -> {
                val fragment = target as UserProfileFragment
                val permissions = ArrayList<String?>(listOf<String?>(Manifest.permission.CAMERA))
                // PermissionFilter keeps only the permissions the fragment lacks. With CAMERA as
                // the sole entry, the result is either empty or just CAMERA.
                val notGranted = permissions.stream()
                    .filter(PermissionFilter(fragment))
                    .collect(Collectors.toList())
                var granted = true
                if (!notGranted.isEmpty()) {
                    // Asks for the missing permissions with request code 101. The dialog is not
                    // shown on this tap.
                    ActivityCompat.requestPermissions(fragment.requireActivity(), notGranted.toTypedArray(), 101)
                    granted = false
                }
                if (granted) {
                    // The dialog opens only when nothing was missing, and only if the fragment's
                    // dialog is non-null.
                    fragment.dialog?.show()
                }
            }
            20 -> (target as com.facebook.internal.i0).cancel()
            else -> com.usabilla.sdk.ubform.sdk.field.view.e.k(target as com.usabilla.sdk.ubform.sdk.field.view.e, view)
        }
    }
}
