/*
 * Serves as one LiveData observer shared by several fragments. The owner fragment and an integer
 * kind are fixed at construction, and each onChanged casts both the owner and the new value to the
 * types that kind expects. A mismatched owner or value type fails with a cast exception only when
 * a value arrives. Most branches push the value into a switch, a list adapter or views. The
 * payment branches also log and forward errors, and the default branch fills a colour card and
 * wires its click handlers.
 */
package app.ui.callbacks

import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui.callbacks.ClickActionListener
import app.consent.fragment.ConsentFragment
import app.helpers.AppLog
import com.adyen.checkout.core.exception.CheckoutException
import com.norsazo.entity.colors.Color
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.views.fragments.colours.ColourItemFragment

/** Routes an observed value to the handler selected by [kind]. */
class ObserverDispatcher(
    val owner: Fragment,
    val kind: Int
) : Observer<Any?> {

    /**
     * A null value is tolerated only by kinds 2, 3 and 5 and the default branch. Kinds 0 and 1
     * fail their non-null casts, and kind 4 throws CheckoutException.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val fragment = owner as ConsentFragment
                val enabled = o as Boolean
                // The binding is asserted non-null, so this branch needs the fragment's view to
                // exist when the value arrives.
                fragment.binding!!.content.switchControl.isChecked = enabled
            }
            1 -> {
                val fragment = owner as VendorListFragment
                val vendors = o as List<*>
                fragment.googleVendorAdapter.submitList(vendors)
            }
            2 -> {
                val fragment = owner as com.adyen.checkout.dropin.ui.action.a_2
                val componentError = o as com.adyen.checkout.components.f_2?
                if (componentError != null) {
                    // A null error is ignored. Otherwise its text is logged under the class's tag
                    // and passed, with the action_failed string and true, to the call below.
                    AppLog.e(com.adyen.checkout.dropin.ui.action.a_2.m, componentError.a())
                    fragment.e0()
                        .j(fragment.getString(R.string.action_failed), componentError.a(), true)
                }
            }
            3 -> {
                val fragment = owner as com.adyen.checkout.dropin.ui.component.g
                val componentError2 = o as com.adyen.checkout.components.f_2?
                if (componentError2 != null) {
                    // The same error is logged twice: once at ERROR level with the ComponentError
                    // label, and once through AppLog.e.
                    AppLog.log(Log.ERROR, com.adyen.checkout.dropin.ui.component.g.k, "ComponentError", componentError2.a)
                    AppLog.e(com.adyen.checkout.dropin.ui.component.g.k, componentError2.a())
                    fragment.f0()
                }
            }
            4 -> {
                val fragment = owner as com.adyen.checkout.dropin.ui.paymentmethods.p
                val paymentMethods = o as List<*>?
                AppLog.d(com.adyen.checkout.dropin.ui.paymentmethods.q.a, "paymentMethods changed")
                // A null list throws rather than clearing the adapter. Otherwise the adapter's
                // list is replaced in full and every row is rebound, so three incoming models
                // replace whatever rows were there before.
                paymentMethods ?: throw CheckoutException("List of PaymentMethodModel is null.")
                val adapter = fragment.paymentMethodAdapter
                adapter.a_5.clear()
                adapter.a_5.addAll(paymentMethods)
                adapter.notifyDataSetChanged()
            }
            5 -> {
                val fragment = owner as com.adyen.checkout.dropin.ui.stored.c_2
                val state = o as com.adyen.checkout.dropin.ui.viewmodel.m?
                val tag = com.adyen.checkout.dropin.ui.stored.d_2.a
                AppLog.v(tag, "state: $state")
                // A loading state hides the pay button and shows progress. Every other state,
                // including null, shows the button and hides progress.
                val isLoading = state is com.adyen.checkout.dropin.ui.viewmodel.m.a_2
                fragment.binding.payButton.visibility = if (isLoading) View.GONE else View.VISIBLE
                if (isLoading) {
                    val progressView = fragment.binding.d
                    // Progress visibility is posted to the view's queue, so it changes after the
                    // current message finishes, while the button's visibility changes at once.
                    progressView.post { progressView.visibility = View.VISIBLE }
                } else {
                    val progressView = fragment.binding.d
                    progressView.post { progressView.visibility = View.GONE }
                }
                // Only three state types lead to further calls. Any other state, or null, just
                // updates visibility as above.
                when (state) {
                    is com.adyen.checkout.dropin.ui.viewmodel.m.e -> fragment.e0().o(fragment.storedPaymentMethod, true)
                    is com.adyen.checkout.dropin.ui.viewmodel.m.d_2 -> fragment.e0().b(state.a)
                    is com.adyen.checkout.dropin.ui.viewmodel.m.c_2 -> {
                        val error = state.a
                        AppLog.e(tag, error.a())
                        // The error is logged, then passed on with the component_error string and
                        // true.
                        fragment.e0().j(fragment.getString(R.string.component_error), error.a(), true)
                    }
                }
            }
            else -> {
                val fragment = owner as ColourItemFragment
                // A null colour only refreshes the favourite state and leaves the swatch as it
                // was.
                val color = o as Color?
                if (color != null) {
                    // The fragment keeps the label, collection and colour for its later actions.
                    // The swatch background must be a GradientDrawable, and it is tinted with the
                    // colour's RGB converted to a hex string.
                    fragment.primaryLabel = color.primaryLabel
                    fragment.collectionId = color.collectionId
                    fragment.currentColor = color
                    (fragment.binding.swatch.background as GradientDrawable)
                        .setColor(android.graphics.Color.parseColor(androidx.appcompat.ColourUtils.rgbToHex(color.rgb)))
                    fragment.binding.title.text = color.primaryLabel
                    fragment.binding.subtitle.text = color.secondaryLabel
                    // Light colours get black text and a black icon, and dark colours get white,
                    // so the labels stay readable on the swatch.
                    if (androidx.appcompat.ColourUtils.isRgbLight(color.rgb)) {
                        fragment.binding.title.setTextColor(android.graphics.Color.BLACK)
                        fragment.binding.subtitle.setTextColor(android.graphics.Color.BLACK)
                        fragment.binding.icon.setImageResource(R.drawable.favourite_selected_black)
                    } else {
                        fragment.binding.title.setTextColor(android.graphics.Color.WHITE)
                        fragment.binding.subtitle.setTextColor(android.graphics.Color.WHITE)
                        fragment.binding.icon.setImageResource(R.drawable.favourite_selected)
                    }
                    // A favourite colour marks the selected state before updateFavouriteState runs
                    // below.
                    if (color.isFavourite) {
                        fragment.onFavouriteSelected()
                    }
                    fragment.binding.icon.setOnClickListener { fragment.openDetail() }
                    // The favourite button is only ever made visible here, when isFeatureEnabled
                    // returns true for the context and 0. It is never hidden, so otherwise it
                    // keeps its layout visibility.
                    if (androidx.activity.AppAnalytics.isFeatureEnabled(fragment.context, 0)) {
                        fragment.binding.favourite.visibility = View.VISIBLE
                    }
                    // The click handler is set even when the button stays hidden, through
                    // ClickActionListener with kind 10.
                    fragment.binding.favourite.setOnClickListener(ClickActionListener(fragment, 10))
                    fragment.updateFavouriteState()
                    // The swatch is shown last, after every label, colour and handler has been
                    // set.
                    fragment.binding.swatch.visibility = View.VISIBLE
                } else {
                    fragment.updateFavouriteState()
                }
            }
        }
    }
}
