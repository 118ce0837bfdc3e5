/*
 * Routes clicks for many unrelated screens through one listener: the integer action picks a
 * branch, and that branch casts target and argument to the types it expects before acting on them.
 * Callers must pair each action code with matching objects, because a mismatch fails with
 * ClassCastException when the view is clicked, not when the listener is built. The listener keeps
 * no state of its own; each branch reads and writes fields on its target, such as fragment flags,
 * switches, the store event bus or dialogs. Any action value not matched by 0 to 11 falls through
 * to the profile edit-cancel branch.
 */
package app.ui.clicks

import app.consent.adapter.ToggleGroup
import app.consent.events.ConsentEventDispatcher
import app.consent.fragment.ConsentFragment
import app.ui.callbacks.VendorListFragment
import app.consent.model.VendorListData
import app.consent.viewmodel.CallbackDispatcher
import app.core.util.Bundles
import app.helpers.AppLog
import app.consent.ConsentEvent

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.Fragment

import com.adyen.checkout.dropin.ui.paymentmethods.g
import com.adyen.checkout.dropin.ui.paymentmethods.h_2
import com.norsazo.adapters.IdeaAdapter
import com.norsazo.adapters.ProductAdapter
import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.ar.views.fragments.ArFragment
import com.norsazo.entity.brands.Products
import com.norsazo.entity.stores.LatLongModel
import com.norsazo.entity.stores.Store
import com.norsazo.framework.base.Dismissable
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.model.IdeaItem
import com.norsazo.nixcolorscanner.NixScannerFragment
import com.norsazo.nixcolorscanner.ScanResultFragment
import com.norsazo.nixcolorscanner.utils.ScannerUtils
import com.norsazo.utils.KeyboardUtils
import com.norsazo.viewmodels.fragmentviewmodel.MultiCallback
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.ImageFragment
import com.norsazo.views.fragments.products.ProductDetailFragment
import com.norsazo.views.fragments.products.ProductListFragment
import com.norsazo.views.fragments.stores.StoreListFragment
import com.norsazo.views.fragments.stores.utils.StoreEventBus
import com.norsazo.views.fragments.userprofile.UserProfileFragment
import com.norsazo.views.fragments.paintcalculator.DialogClickListener
import com.google.android.material.snackbar.Snackbar
import com.nixsensor.universalsdk.n

import java.io.IOException

import org.json.JSONException

/**
 * The action code and both objects are fixed at construction, so an instance runs the same branch
 * with the same objects on every click.
 */
class MultiActionClickListener(val action: Int, val target: Any?, val argument: Any?) : View.OnClickListener {

    /**
     * The view parameter is read only by action 7, which forwards it to ArFragment, so other
     * branches work with a null view.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val controller = target as SnackbarController
                val snackbar = argument as Snackbar
                snackbar.dismiss()
                // The flag only ever moves from false to true here, and only after the snackbar
                // has been dismissed.
                if (!controller.dismissedByUser) {
                    controller.dismissedByUser = true
                }
            }
            1 -> {
                val group = target as ToggleGroup
                val item = argument as ToggleGroup.Item
                // The previously checked button is cleared first so that at most one button in the
                // group stays checked; when none was checked yet, that step is skipped and the
                // clicked item's button becomes checkedButton.
                val checkedButton = group.checkedButton
                if (checkedButton != null) {
                    checkedButton.isChecked = false
                }
                item.button.isChecked = true
                group.checkedButton = item.button
            }
            2 -> {
                val fragment = target as ConsentFragment
                val purposeId = argument as String
                try {
                    // The switch state is kept as 1 or 0 because consentStatus takes an integer,
                    // while the SDK call and applySwitchState take the same value as a boolean
                    // through checked != 0.
                    val checked = if (fragment.parentLegitInterestSwitch.isChecked) 1 else 0
                    val compat = fragment.parentLegitInterestSwitch
                    fragment.sdk.updatePurposeLegitInterest(purposeId, checked != 0)
                    val event = ConsentEvent(11)
                    event.purposeId = purposeId
                    event.consentStatus = checked
                    ConsentEventDispatcher.dispatch(event, fragment.eventListener)
                    fragment.applySwitchState(checked != 0, compat)
                    // Unlike the single-switch version in SingleActionClickListener, this parent
                    // toggle also pushes its state down to the child switches once its own state
                    // is applied.
                    fragment.updateChildSwitches(fragment.parentLegitInterestSwitch, true)
                } catch (error: JSONException) {
                    AppLog.log(Log.ERROR, "OneTrust", "Error in setting subgroup consent parent for parentGroupLegitIntToggle ",
                            error)
                }
            }
            3 -> (target as VendorListFragment).onVendorSelected(argument as VendorListData)
            4 -> {
                val adapter = target as g
                val header = argument as h_2
                // When the callback field is null the click does nothing.
                val callback = adapter.d
                if (callback != null) {
                    callback.U(header)
                }
            }
            5 -> {
                val adapter = target as ProductAdapter
                val product = argument as Products
                val listener = adapter.listener
                val color = adapter.color
                // The adapter's listener must be a ProductListFragment; any other listener throws
                // ClassCastException before analytics are logged.
                val fragment = listener as ProductListFragment
                val analyticsBundle = Bundles.of("item_id", product.productId)
                AnalyticsTracker.getInstance().logEvent(analyticsBundle, "select_item")
                androidx.activity.AppAnalytics.trackEvent("Product Clicked", "Click", product.name)
                val arguments = Bundle()
                arguments.putString("product_key", product.productId)
                arguments.putString("product_name", product.name)
                // Color data is added only when the list was opened from a color detail screen.
                if (fragment.fromColorDetail) {
                    arguments.putParcelable("color_key", color)
                    arguments.putString("collectionId", color.collectionId)
                    arguments.putBoolean("isFromColorDetail", true)
                }
                val ideaId = fragment.ideaId
                // An idea id of zero or below means no idea context, so the idea keys are left out
                // of the bundle.
                if (ideaId > 0) {
                    arguments.putInt("idea_id_key", ideaId)
                    arguments.putString("idea_name_key", fragment.ideaName)
                    arguments.putString("idea_space_key", fragment.ideaSpace)
                }
                // The detail screen replaces the parent's child container through the parent
                // fragment's manager; both parentFragment and fragmentManager are forced with !!,
                // so the list must be attached inside a parent.
                val fragmentManager = fragment.parentFragment!!.fragmentManager!!
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.child_fragment_container, ProductDetailFragment.newInstance(arguments), "ProductListFragmentTAG")
                // The back stack entry lets Back return to the list, and productOpened records
                // that a detail screen was opened.
                transaction.addToBackStack(null)
                transaction.commit()
                fragment.productOpened = true
            }
            6 -> (target as IdeaAdapter.ViewHolder).adapter.listener.onIdeaClick(argument as IdeaItem, false)
            7 -> ArFragment.onCancelButtonClicked((target as ArFragment), (argument as Dismissable), v)
            8 -> {
                val dispatcher = target as CallbackDispatcher
                val device = argument as n
                // The dispatcher's target must be the scanner fragment; it is set as the result
                // screen's target fragment with request code 11 before that screen is shown
                // through MainActivity.
                val scannerFragment: Fragment = dispatcher.target as NixScannerFragment
                ScannerUtils.scanState = 1
                val fragment: Fragment = ScanResultFragment(device)
                fragment.setTargetFragment(scannerFragment, 11)
                (scannerFragment.activity as MainActivity).showFragment(fragment)
            }
            9 -> {
                val imageFragment = target as ImageFragment
                val bitmap = argument as Bitmap
                try {
                    imageFragment.saveBitmap(bitmap)
                }
                catch (error : IOException) {
                    // IO failures while saving are rethrown unchecked, so they propagate out of
                    // onClick instead of being ignored.
                    throw RuntimeException(error)
                }
            }
            10 -> {
                val callback = target as MultiCallback
                val store = argument as Store
                val storeList = callback.target as StoreListFragment
                // The keyboard is hidden, focus cleared and the search reset before the info
                // component is shown, so the list leaves its search state once a store is picked.
                KeyboardUtils.hideKeyboard(storeList.binding.searchInput)
                storeList.binding.searchInput.clearFocus()
                storeList.resetSearch()
                (storeList.hostContext as Activity).findViewById<View>(R.id.info_component)!!.visibility = View.VISIBLE
                store.companyName
                store.zipcode
                store.city
                // Publish the chosen store's position, then report that a store was picked
                val events = StoreEventBus.getInstance()
                val model = LatLongModel(store.latitude, store.longitude, store)
                events.storeLocation.onNext(model)
                storeList.binding.listContainer.visibility = View.GONE
                val selectionEvents = StoreEventBus.getInstance()
                selectionEvents.storeSelected.onNext(true)
            }
            11 -> {
                val profile = target as UserProfileFragment
                val bitmap = argument as Bitmap?
                profile.progressDialog.dismiss()
                if (bitmap != null) {
                    // The fragment must still be attached, since activity is forced with !! when
                    // building the full-screen dialog.
                    val dialog = Dialog(profile.activity!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                    dialog.setContentView(R.layout.user_profile_image_view)
                    val cancelButton: View = dialog.findViewById<ImageFilterView>(R.id.cancel_button)
                    dialog.findViewById<ImageFilterView>(R.id.profile_image).setImageBitmap(bitmap)
                    cancelButton.setOnClickListener(DialogClickListener(dialog, 1))
                    dialog.show()
                }
            }
            else -> {
                // Cancelling an edit dismisses the dialog, restores the original name in the
                // header and turns off edit mode, the edit buttons and the isEditing flag.
                val profile = target as UserProfileFragment
                val dialog = argument as Dismissable
                dialog.dismiss()
                profile.binding.profileHeader.nameView.setText(profile.originalName)
                profile.setEditMode(false)
                profile.showEditButtons(false)
                profile.isEditing = false
            }
        }
    }

}
