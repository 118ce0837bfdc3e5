/*
 * Runs one of several unrelated actions, chosen by the integer taskType given at construction,
 * with receiver and payload cast to whatever types the chosen branch needs. The largest branch,
 * case 2, runs once a shopping cart order is known. It fills the cart summary views and logs
 * purchase analytics for the order and for each line item. It then starts one reactive colour
 * lookup per line item and passes their zipped results to a purchase handler, tracks Adjust
 * events, and for signed-in users fills and sends marketing lead fields. Other branches delete a
 * user's stored data, notify listeners, scroll a page to a view, or throw.
 */
package androidx.room

import android.content.Context
import android.os.Bundle
import android.view.View
import app.core.common.shared.ui.callbacks.ColorSearchMapper
import app.core.util.Bundles
import app.localization.Localizer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.datamigrators.ErrorConsumer
import com.norsazo.entity.myidea.User
import com.norsazo.model.fbevent.PurchaseFBEvent
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import com.norsazo.persistance.SharedPreferenceManager
import com.norsazo.utils.AppConfig
import com.norsazo.utils.LoginManager
import com.norsazo.viewmodels.fragmentviewmodel.CrashReportHandler
import com.norsazo.viewmodels.fragmentviewmodel.RegistrationViewModel
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.shoppingcart.CartItemConsumer
import com.norsazo.views.fragments.shoppingcart.CartPurchaseHandler
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Objects

/**
 * Because receiver and payload are typed Any?, a mismatched pair is not caught at construction;
 * the cast in the selected branch throws ClassCastException only when run executes.
 */
class t(
    val taskType: Int,
    val receiver: Any?,
    val payload: Any?,
) : Runnable {

    /**
     * The instance holds only immutable fields, so calling run twice repeats every side effect,
     * such as deletes, analytics events and new subscriptions.
     */
    override fun run() {
        // Values 0 to 4 select a branch; any other value, including negatives, reaches the else
        // branch that scrolls a page.
        when (taskType) {
            0 -> {
                // Always fails with a NullPointerException.
                receiver as u
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            1 -> {
                val viewModel = receiver as RegistrationViewModel
                val user = payload as User
                val userRepository = viewModel.userRepository
                // The user record is removed before the visualizations keyed by the same userId,
                // so if deleteUser throws, the second delete never runs.
                userRepository.deleteUser(user)
                val myIdeasRepository = viewModel.myIdeasRepository
                val userId = user.userId
                myIdeasRepository.deleteMyIdeasVisualizationForUser(userId)
            }
            2 -> {
                val mgr = receiver as ShoppingCartFragment
                val transform = payload as ShoppingCart
                // The loading view is hidden before the totals are shown.
                mgr.binding.summaryLayout.loadingView.visibility = View.GONE
                // For example, three line items give "3 " followed by the localized item title.
                mgr.binding.itemCountValue.text = transform.lineItems.size.toString() + " " + Localizer.getString(mgr.context, "ecommerce_item_title")
                Localizer.getString(mgr.context, mgr.itemCountTitleKey)
                // String.replace substitutes every "%d" in the localized title with the
                // transaction id text, so a template "Order %d" with id 1042 reads "Order 1042".
                mgr.binding.itemCountLabel.setText(Localizer.getString(mgr.context, mgr.itemCountTitleKey).replace("%d", mgr.transactionId))
                mgr.binding.totalLabel.setText(
                    Localizer.getString(mgr.activity, "ecommerce_totaltitle") +
                        " " +
                        Localizer.getString(mgr.activity, "ecommerce_including_delivery_msg") + " " + transform.displayTotal
                )
                mgr.binding.totalContainer.visibility = View.VISIBLE
                val transactionId = mgr.transactionId
                try {
                    val purchaseBundle = Bundle()
                    purchaseBundle.putString("currency", transform.currency)
                    purchaseBundle.putDouble("value", transform.total.toDouble())
                    purchaseBundle.putString("transaction_id", transactionId)
                    purchaseBundle.putDouble("tax", transform.tax_total.toDouble())
                    purchaseBundle.putDouble("shipping", transform.ship_total.toDouble())
                    purchaseBundle.putString("coupon", transform.promoCodeValue)
                    val items = ArrayList<String>()
                    // The items list holds one id per line item in cart order; duplicates are
                    // kept.
                    for (lineItem in transform.lineItems) {
                        items.add(lineItem.productVariant.santa_maria_product_id)
                    }
                    purchaseBundle.putStringArrayList("items", items)
                    AnalyticsTracker.getInstance().logEvent(purchaseBundle, "purchase")
                } catch (e: Exception) {
                    e.message
                }
                for (lineItem in transform.lineItems) {
                    var colorType = ""
                    // If several option values match the variant colour, the last match wins. With
                    // no match, colorType stays empty and item_variant starts with "|", for
                    // example "|Blue|2L".
                    for (optionValue in lineItem.productVariant.optionValues) {
                        if (optionValue.presentation.equals(lineItem.productVariant.color, ignoreCase = true)) {
                            colorType = optionValue.name
                        }
                    }
                    val bundle = Bundle()
                    bundle.putString("item_id", lineItem.productVariant.santa_maria_product_id.toString())
                    bundle.putString("item_name", lineItem.productVariant.name)
                    bundle.putString(
                        "item_variant",
                        colorType + "|" + lineItem.productVariant.color + "|" + lineItem.productVariant.size
                    )
                    bundle.putString("item_category", "Product")
                    // Quantity is sent as text, not as a number.
                    bundle.putString("quantity", lineItem.quantity.toString())
                    bundle.putString("price", lineItem.price)
                    bundle.putString("transaction_id", transactionId)
                    bundle.putString("color_type", lineItem.productVariant.color)
                    AnalyticsTracker.getInstance().logEvent(bundle, "purchased_items")
                }
                // Unlike the purchase bundle, the currency here comes from a localized string and
                // value is the raw total text rather than a parsed double.
                val addPaymentProperties = Bundles.of("currency", Localizer.getString(mgr.context, "firebase_currency_text"))
                addPaymentProperties.putString("value", transform.total)
                val productIds = ArrayList<String>()
                for (lineItem in transform.lineItems) {
                    productIds.add(lineItem.productVariant.santa_maria_product_id)
                }
                addPaymentProperties.putStringArrayList("items", productIds)
                AnalyticsTracker.getInstance().logEvent(addPaymentProperties, "add_payment_info")
                val contentTypes = ArrayList<String?>()
                val contentNames = ArrayList<String?>()
                val purchaseSources = ArrayList<Observable<*>>()
                // contentTypes, contentNames and purchaseSources grow in step, so index i of each
                // list refers to the same line item.
                for (lineItem in transform.lineItems) {
                    contentTypes.add(lineItem.interiorOrExterior)
                    val santaMariaProductId = lineItem.productVariant.santa_maria_product_id
                    val color = lineItem.productVariant.color
                    val quantity = lineItem.quantity
                    val viewModel = mgr.cartViewModel
                    val context: Context? = mgr.context
                    // The palette collection set is reread from preferences for every line item,
                    // with an empty set as the default.
                    val stringSet = SharedPreferenceManager(context, "norsazo_configurations", 0)
                        .getStringSet("colourPaletteCollections", HashSet<String>())
                    val allColorFamilies = viewModel.colorFamilyRepository.getAllColorFamilies(santaMariaProductId)
                    val colorFamilyMapper = i_2(3)
                    val colorFamilies: Observable<*> =
                        io.reactivex.internal.operators.observable.ObservableMap(allColorFamilies, colorFamilyMapper)
                    val ioScheduler = io.reactivex.schedulers.Schedulers.io()
                    // Zip emits only once both the mapped colour families and the searched colours
                    // for this item's colour have emitted. Both are fetched on the io scheduler
                    // and observed on the main thread. Each combined value is then flatMapped
                    // through CartItemConsumer with this item's product id and quantity.
                    purchaseSources.add(
                        Observable.zip(
                            colorFamilies.subscribeOn(ioScheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                            viewModel.colourRepository.getAllSearchedColours(color, stringSet)
                                .flatMap(ColorSearchMapper(color, 6)).subscribeOn(ioScheduler)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                            CrashReportHandler(0)
                        )
                            .flatMap(CartItemConsumer(santaMariaProductId, quantity))
                    )
                    contentNames.add(lineItem.productVariant.name)
                }
                val purchaseFBEvent = PurchaseFBEvent()
                // Both fields use list toString, so two items give text such as "[Interior,
                // Exterior]".
                purchaseFBEvent.contentType = contentTypes.toString()
                purchaseFBEvent.content = contentNames.toString()
                purchaseFBEvent.totalPrice = transform.total.toDouble()
                purchaseFBEvent.currency = transform.currency
                // Waits for the colour lookups of all line items, then hands the combined result to the purchase handler.
                val zippedSources = Observable.zip(purchaseSources, b_2(3))
                val purchaseHandler = CartPurchaseHandler(mgr, transform, purchaseFBEvent)
                val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
                val emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
                // purchaseHandler is wired as the onNext callback here and ErrorConsumer(8) as the
                // onError callback in the outer stage; the empty consumer and actions fill the
                // unused slots.
                val handledSources = io.reactivex.internal.operators.observable.ObservableDoOnEach(
                    zippedSources,
                    purchaseHandler,
                    emptyConsumer,
                    emptyAction, emptyAction
                )
                val errorConsumer = ErrorConsumer(8)
                // Nothing in the per-item lookups runs before this subscribe call starts the whole
                // chain.
                io.reactivex.internal.operators.observable.ObservableDoOnEach(handledSources, emptyConsumer, errorConsumer, emptyAction, emptyAction).subscribe()
                // One purchase event is tracked per order, followed by one purchased-item event
                // per line item. Each event token is read from preferences every time, with an
                // empty default.
                Adjust.trackEvent(AdjustEvent(AppConfig(mgr.context).preferences.getString("adjust_events_ecommerce_purchase", "")))
                for (lineItem in transform.lineItems) {
                    Adjust.trackEvent(AdjustEvent(AppConfig(mgr.context).preferences.getString("adjust_events_purchased_items", "")))
                }
                // Lead fields are filled only when the session is signed in and both
                // MarketingLead.client and MarketingLead.lead are non-null.
                if (mgr.sessionManager.isSignedIn()) {
                    val loginManager = LoginManager.getInstance(mgr.requireContext())
                    val userId = SharedPreferenceManager(mgr.requireContext(), "norsazo_preferences", 0).getString("user_email_id", "")
                    if (com.facebook.internal.security.MarketingLead.client != null && com.facebook.internal.security.MarketingLead.lead != null) {
                        val productNames = StringBuffer()
                        val colorHexCodes = StringBuffer()
                        val colorNames = StringBuffer()
                        val colorIds = StringBuffer()
                        val optionNames = StringBuffer()
                        // Every appended value gets a trailing comma, so items Red and Blue give
                        // "Red,Blue,", and null values are skipped. Only option values whose type
                        // presentation is "Color", ignoring case, feed optionNames and colorIds.
                        for (lineItem in transform.lineItems) {
                            for (optionValue in lineItem.productVariant.optionValues) {
                                if (optionValue.optionTypePresentation.equals("Color", ignoreCase = true)) {
                                    if (optionValue.name != null) {
                                        optionNames.append(optionValue.name + ",")
                                    }
                                    if (optionValue.id != null) {
                                        colorIds.append(optionValue.id.toString() + ",")
                                    }
                                }
                            }
                            if (lineItem.productVariant.colorHex != null) {
                                colorHexCodes.append(lineItem.productVariant.colorHex + ",")
                            }
                            if (lineItem.productVariant.color != null) {
                                colorNames.append(lineItem.productVariant.color + ",")
                            }
                            if (lineItem.productVariant.name != null) {
                                productNames.append(lineItem.productVariant.name + ",")
                            }
                        }
                        com.facebook.internal.security.MarketingLead.setField("colorCodesOfLastPurchase", colorHexCodes.toString())
                        com.facebook.internal.security.MarketingLead.setField("colorNamesOfLastPurchase", colorNames.toString())
                        // The date is the device's current time in its default time zone,
                        // formatted as two-digit day, two-digit month and four-digit year joined
                        // by dashes.
                        com.facebook.internal.security.MarketingLead.lead.setCustomField("lastPurchaseDate", SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().time))
                        com.facebook.internal.security.MarketingLead.setField("productType", productNames.toString())
                        com.facebook.internal.security.MarketingLead.setField("lastPurchaseSalesChannel", transform.channel)
                        com.facebook.internal.security.MarketingLead.setField("colorIdOfLastPurchase", colorIds.toString())
                        com.facebook.internal.security.MarketingLead.setField("colorCollectionIdOfLastPurchase", optionNames.toString())
                        // All custom and user fields are set on the lead before associateLead
                        // below receives it.
                        com.facebook.internal.security.MarketingLead.setUserFields(com.facebook.internal.security.MarketingLead.lead, loginManager, userId)
                        Objects.toString(com.facebook.internal.security.MarketingLead.lead)
                        com.facebook.internal.security.MarketingLead.client.associateLead(com.facebook.internal.security.MarketingLead.lead)
                    }
                }
                // The cast throws ClassCastException if the fragment's activity is some other
                // type, while a null activity simply skips the event.
                if (mgr.activity as MainActivity? != null && mgr.sessionManager.isReady()) {
                    AnalyticsTracker.getInstance().logEvent(null, "ecommPurchase")
                }
            }
            3 -> {
                // Always fails with a NullPointerException.
                receiver as com.google.firebase.inappmessaging.internal.k.b_2
                throw NullPointerException()
            }
            4 -> {
                val bridge = receiver as com.pierfrancescosoffritti.androidyoutubeplayer.core.player.i_2
                val state = payload as com.pierfrancescosoffritti.androidyoutubeplayer.core.player.a_2
                // Listeners are called in list order with the same instance and state; an
                // exception from one listener stops the loop for the rest.
                for (element in bridge.a.listeners) {
                    element.g(bridge.a.instance, state)
                }
            }
            else -> {
                val page = receiver as com.usabilla.sdk.ubform.sdk.page.view.d_2
                val view = payload as View
                // Scrolls horizontally to 0 and vertically to view.top, which Android measures
                // from the view's parent.
                page.scrollView.smoothScrollTo(0, view.top)
            }
        }
    }
}
