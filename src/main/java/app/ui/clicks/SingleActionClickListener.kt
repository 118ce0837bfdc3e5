/*
 * Dispatches clicks for several unrelated screens through one listener, choosing a branch by the
 * integer action and casting target and argument to the types that branch expects. A mismatched
 * pair fails with ClassCastException only when the view is clicked. The listener keeps no state;
 * its effects land on the targets, on consent SDK calls, on the system settings screen, or on an
 * Rx chain that deletes the account. Any action value not matched by 0 to 6 runs the
 * account-deletion branch.
 */
package app.ui.clicks

import app.consent.events.ConsentEventDispatcher
import app.consent.fragment.ConsentFragment
import app.ui.callbacks.PurposeListFragment
import app.consent.model.PurposeItem
import app.core.ConsentItemHolder
import app.ui.common.Iterables
import app.core.util.Texts
import app.consent.ConsentEvent
import app.localization.Localizer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.norsazo.adapters.DiscountAdapter
import com.norsazo.adapters.IdeaAdapter
import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.framework.base.Dismissable
import com.norsazo.model.IdeaItem
import com.norsazo.model.shoppingcart.cartdetails.LineItem
import com.norsazo.nixcolorscanner.customviews.ScannerImageView
import com.norsazo.utils.AlertUtils
import com.norsazo.utils.ViewActionRunnable
import com.norsazo.datamigrators.CouponResultMapper
import com.norsazo.views.fragments.login.DeleteAccountFragment
import com.norsazo.views.fragments.login.SignUpObserver
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import com.google.android.material.snackbar.Snackbar

import io.reactivex.internal.operators.single.SingleDoFinally
import io.reactivex.internal.operators.single.SingleDoOnSubscribe

import org.json.JSONArray

class SingleActionClickListener(val action: Int, val target: Any?, val argument: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val notifier = target as SnackbarController
                val snackbar = argument as Snackbar
                snackbar.dismiss()
                if (!notifier.dismissedByUser) {
                    notifier.dismissedByUser = true
                }
            }
            1 -> {
                val fragment = target as ConsentFragment
                val purposeId = argument as String
                // This is the same legitimate-interest update as the parent toggle in
                // MultiActionClickListener, but without updating child switches and without
                // catching JSONException.
                val checked = if (fragment.legitInterestSwitch.isChecked) 1 else 0
                val compat = fragment.legitInterestSwitch
                fragment.sdk.updatePurposeLegitInterest(purposeId, checked != 0)
                val event = ConsentEvent(11)
                event.purposeId = purposeId
                event.consentStatus = checked
                ConsentEventDispatcher.dispatch(event, fragment.eventListener)
                fragment.applySwitchState(checked != 0, compat)
            }
            2 -> {
                val fragment = target as PurposeListFragment
                val holder = argument as ConsentItemHolder
                val checked = holder.consentSwitch.isChecked
                val viewModel = fragment.viewModel()
                // Both collections are cleared before rebuilding, so the ids sent to the SDK come
                // only from the current items and not from earlier clicks.
                viewModel.selectedIds.clear()
                viewModel.idsByGroup.clear()
                for (item in Iterables.from(viewModel.items) as Iterable<PurposeItem>) {
                    viewModel.selectedIds.add(item.id)
                    // Items without a group id are still added to selectedIds but get no entry in
                    // idsByGroup.
                    val groupId = viewModel.groupRepository.groupIdFor(item.id)
                    if (groupId != null) {
                        viewModel.idsByGroup.put(groupId, viewModel.selectedIds)
                    }
                }
                // Apply the switch state to every collected id through the SDK
                val sdk = viewModel.sdk
                // Without an SDK the ids are collected but nothing is sent, and refresh still
                // runs.
                if (sdk != null) {
                    val ids = viewModel.selectedIds
                    // The ids are copied into a JSONArray and passed together with the single
                    // checked value taken from the holder's switch.
                    val array = JSONArray()
                    for (id in ids) {
                        array.put(id)
                    }
                    sdk.updateAllSDKConsentStatus(array, checked)
                }
                viewModel.refresh()
            }
            3 -> (target as IdeaAdapter.ViewHolder).adapter.listener.onIdeaRemoved(argument as IdeaItem)
            4 -> {
                val holder = target as DiscountAdapter.ViewHolder
                val lineItem = argument as LineItem
                // The new quantity is the displayed quantity plus one, so text 3 gives 4; text
                // that is not a number throws NumberFormatException out of onClick.
                val quantity = Integer.parseInt(holder.binding.quantityText.text.toString()) + 1
                val listener = holder.adapter.listener
                val id = lineItem.id.toString()
                val newQuantity = quantity.toString()
                (listener as ShoppingCartFragment).updateQuantity(id, newQuantity, false)
            }
            5 -> (target as ScannerImageView).presenter.setImage(argument as ImageView)
            6 -> {
                val dialog = target as Dismissable
                val context = argument as Context
                // The dialog is dismissed before the settings screen is started.
                dialog.dismiss()
                // Open this app's details page in the system settings
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.addCategory("android.intent.category.DEFAULT")
                // The data URI has the form package: followed by the app's package name, which
                // tells the app-details settings action which app to open.
                intent.data = Uri.parse(Texts.concat("package:", context.packageName))
                // NEW_TASK allows starting from a context that is not an activity; NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep the settings page off the history and out of recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                context.startActivity(intent)
            }
            else -> {
                val fragment = target as DeleteAccountFragment
                val dialog = argument as Dismissable
                // The confirmation is logged before the network check, so it is recorded even when
                // no request is sent.
                AnalyticsTracker.getInstance().logEvent(null, "delete_account_confirmed")
                dialog.dismiss()
                if (AlertUtils.isNetworkAvailable(fragment.requireContext())) {
                    val viewModel = fragment.accountViewModel
                    val userId = fragment.userId
                    val accessToken = fragment.accessToken
                    // The delete request is wrapped so the mapper runs on subscribe and the
                    // runnable runs once the request ends either way, and SignUpObserver then
                    // receives the result.
                    val request = viewModel.repository.deleteAccountApiCall(userId, accessToken)
                    val mapper = CouponResultMapper(fragment, 7)
                    val mapped = SingleDoOnSubscribe(request, mapper)
                    val runnable = ViewActionRunnable(fragment, 1)
                    SingleDoFinally(mapped, runnable)
                            .subscribe(SignUpObserver(fragment))
                } else {
                    // When offline, only an alert with a localized message is shown and no request
                    // is built.
                    AlertUtils.showAlert(fragment.requireContext(),
                            Localizer.getString(fragment.activity, "login_error_go_online_reset"), null)
                }
            }
        }
    }

}
