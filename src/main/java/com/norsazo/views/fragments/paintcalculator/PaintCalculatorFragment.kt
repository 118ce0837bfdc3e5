/*
 * Shows the paint needed for a product over a total area passed in the arguments, lets the user
 * pick a colour, and adds the matching packs to a cart. onCreate reads the arguments, and
 * onCreateView makes the binding and a fresh CompositeDisposable. onViewCreated fills in the texts
 * and the litre estimate. onActivityCreated obtains the view model before refreshProductColours,
 * which needs both. Colour choices go to ColourPaletteFragment in a Bundle and return through
 * onActivityResult. addToCart either adds items to a stored cart or creates one first.
 * Subscriptions collect in disposables, which onDestroyView clears.
 */
package com.norsazo.views.fragments.paintcalculator

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norsazo.analytics.AnalyticsTracker
import app.consent.viewmodel.CallbackDispatcher
import app.localization.Localizer
import app.ui.callbacks.ClickHandler
import app.ui.callbacks.SecondaryClickListener
import com.norsazo.ar.views.fragments.ErrorHandlerConsumer
import com.norsazo.ar.views.fragments.FragmentResultConsumer
import com.norsazo.ar.views.fragments.MultiActionConsumer
import com.norsazo.ar.views.fragments.TaskDispatchConsumer
import com.norsazo.databinding.FragmentPaintEstimateBinding
import com.norsazo.datamigrators.CouponResultMapper
import com.norsazo.entity.brands.Products
import com.norsazo.entity.colors.Collection
import com.norsazo.entity.colors.Color
import com.norsazo.entity.productstocolor.ProductsToColorFamily
import com.norsazo.entity.sku.Article
import com.norsazo.framework.base.AlertDialogHelper
import com.norsazo.framework.base.BaseFragment
import com.norsazo.framework.base.FragmentCallbacks
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.persistance.SharedPreferenceManager
import com.norsazo.persistance.repository.ArticleRepository
import com.norsazo.utils.ColourLoadedConsumer
import com.norsazo.utils.DataUpdateConsumer
import com.norsazo.utils.PriceMapFunction
import com.norsazo.utils.ViewActionRunnable
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import com.norsazo.viewmodels.fragmentviewmodel.PaintCalculatorViewModel
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.collections.OnCollectionSelectedListener
import com.norsazo.views.fragments.colours.ColourPaletteFragment
import com.norsazo.views.fragments.stores.utils.CartEventBus

class PaintCalculatorFragment : BaseFragment(), FragmentCallbacks, OnCollectionSelectedListener {

    var selectedProductId: String? = null
    var fbEvents: ArrayList<Any>? = null
    var product: Products? = null
    var selectedColor: Color? = null
    var selectedColorName: String? = null
    /**
     * A non-empty value means a colour is chosen: refreshProductColours then loads articles, and
     * openColourPicker reopens the palette at that colour. It is seeded from the selected_color
     * argument and replaced by each palette result.
     */
    var selectedColorUid: String? = null
    var colorRgbHexCode: Int = 0
    var selectedColorId: String? = null
    var colorFamilies: ArrayList<ProductsToColorFamily>? = null
    var articles: List<Article>? = null
    var productToColorModel: String? = null
    var totalArea: String? = null
    /**
     * Restored from the palette result together with palettePosition and passed back in the
     * selected_hue_bar_index and selected_pallete_position extras when the palette reopens.
     */
    var hueBarIndex: Int = 0
    var palettePosition: Int = 0
    var dialog: AlertDialog? = null
    var fragmentViewModel: PaintCalculatorViewModel? = null
    /**
     * Null until onCreateView, so every method that adds subscriptions here relies on the view
     * having been created.
     */
    var disposables: io.reactivex.disposables.CompositeDisposable? = null
    lateinit var binding: FragmentPaintEstimateBinding

    lateinit var preferences: SharedPreferenceManager
    var collectionId: String? = null
    var collectionTypeId: String? = null
    lateinit var stateHolder: CalculatorStateHolder
    lateinit var shoppingCartViewModel: CartViewModel
    var errorBanner: AlertDialogHelper? = null
    /**
     * Set to true once the palette returns a non-empty uid and never reset in this class; while it
     * is false, openColourPicker derives hueBarIndex from the model id.
     */
    var hasSelectedColorUid: Boolean = false
    // Source of the product view for the add-to-cart event; none is given to this screen yet.
    var analyticsSource: String? = null

    companion object {

        const val NO_VALUE = 0
        // Request code of the colour palette opened from this screen.
        const val REQUEST_CODE = 100

        // Maps the price of the first article with the required pack size to its display price.
        @JvmStatic
        fun buildPriceMap(requiredPackSize: Double, articles: List<Article>?): HashMap<String, String> {
            val priceMap = HashMap<String, String>()
            // articles must not be null, or the !! throws NullPointerException.
            for (fragmentArticle in articles!!) {
                // Double.compare tests exact equality, so a required 2.5 matches only a pack size
                // of exactly 2.5, and 0.0 does not match -0.0.
                if (java.lang.Double.compare(requiredPackSize, fragmentArticle.packSizeInLitres.toDouble()) == 0) {
                    if (!fragmentArticle.price.trim { it <= ' ' }.isEmpty() &&
                        !fragmentArticle.friendlyPrice.trim { it <= ' ' }.isEmpty()
                    ) {
                        priceMap[fragmentArticle.price] = fragmentArticle.friendlyPrice
                    }
                    // The loop stops at the first matching pack size whether or not its prices
                    // were usable, so the map holds at most one entry. With packs 1.0, 2.5, 2.5
                    // and a required 2.5, only the second article is read, and blank prices there
                    // give an empty map.
                    break
                }
            }
            return priceMap
        }
    }

    fun addToCart(priceMap: HashMap<Double, Pair<String, Int>>) {
        // The value stored under cart_number decides the branch: a non-empty one leads to adding
        // items to the existing cart, while null or empty creates a cart first.
        val token = preferences.getString("cart_number", null)
        val orderId = preferences.getString("cart_token", null)
        if (token != null && !token.isEmpty()) {
            addToExistingCart(token, orderId, selectedColorUid, priceMap)
        } else {
            val colourUid = selectedColorUid
            val createCartStream = CartEventBus.getInstance().createCartStream
            // These bus listeners are attached before createCart() is called below, so they are
            // already in place when the create request starts.
            val createConsumer = io.reactivex.internal.observers.LambdaObserver(
                CallbackDispatcher(this, 6),
                io.reactivex.internal.functions.Functions.ERROR_CONSUMER, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()
            )
            createCartStream.subscribe(createConsumer)
            // When the create result arrives, FragmentResultConsumer gets the colour uid captured
            // at the start of this call together with priceMap, so reassigning selectedColorUid
            // afterwards does not change this request.
            val resultSingle = io.reactivex.internal.operators.single.SingleDoFinally(
                io.reactivex.internal.operators.single.SingleDoOnSubscribe(
                    CartEventBus.getInstance().createCartResult,
                    CouponResultMapper(this, 9)
                ),
                ViewActionRunnable(this, 2)
            )
            val productSubscriber = io.reactivex.internal.observers.ConsumerSingleObserver(
                FragmentResultConsumer(this, colourUid, priceMap),
                MultiActionConsumer(this, 9)
            )
            resultSingle.subscribe(productSubscriber)
            // shoppingCartViewModel is lateinit and set only in onViewCreated when the cart is
            // enabled. Reaching here otherwise throws UninitializedPropertyAccessException.
            val cartViewModel = shoppingCartViewModel
            val cartSingle = cartViewModel.createCart()
            val cartLiveData = io.reactivex.internal.observers.ConsumerSingleObserver(
                TaskDispatchConsumer(cartViewModel, 4),
                ErrorHandlerConsumer(9)
            )
            cartSingle.subscribe(cartLiveData)
            // All three are held so that clearing the container in onDestroyView disposes them if
            // the view goes away mid-request.
            disposables!!.addAll(createConsumer, productSubscriber, cartLiveData)
        }
    }

    fun addToExistingCart(token: String, orderId: String?, colourUid: String?, priceMap: HashMap<Double, Pair<String, Int>>) {
        val defaultConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val defaultAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // Side-effect listeners on the two add-items streams; their subscriptions are kept only so
        // they can be disposed.
        val orderSubscriber = io.reactivex.internal.operators.observable.ObservableDoOnEach(
            CartEventBus.getInstance().addItemsStream,
            PaintCalculatorConsumer(this, 1),
            defaultConsumer,
            defaultAction, defaultAction
        ).subscribe()
        val taskSubscriber = io.reactivex.internal.operators.observable.ObservableDoOnEach(
            CartEventBus.getInstance().addItemsStatusStream,
            DataUpdateConsumer(this, 4),
            defaultConsumer,
            defaultAction, defaultAction
        ).subscribe()
        // The add-items result is mapped with priceMap before AddToCartObserver sees it, and
        // PaintCalculatorCallback runs once it finishes by success, error or disposal.
        val resultSingle = io.reactivex.internal.operators.single.SingleDoFinally(
            io.reactivex.internal.operators.single.SingleMap(
                io.reactivex.internal.operators.single.SingleDoOnSubscribe(
                    CartEventBus.getInstance().addItemsResult,
                    com.adyen.checkout.blik.e(this, 6)
                ),
                PriceMapFunction(4, this, priceMap)
            ),
            PaintCalculatorCallback(this, 0)
        )
        val productSubscriber = AddToCartObserver(this)
        resultSingle.subscribe(productSubscriber)
        val cartViewModel = shoppingCartViewModel
        val cartItems = ArrayList<Any>()
        // One cart item per priceMap entry, built from the pair's second and first values plus the
        // colour uid; the Double keys are not used here.
        for (entry in priceMap.entries) {
            cartItems.add(CartViewModel.createCartItem(entry.value.second, entry.value.first, colourUid))
        }
        // With an empty priceMap no request is sent, and an already disposed placeholder keeps the
        // addAll call below uniform.
        val cartLiveData = if (!cartItems.isEmpty())
            cartViewModel.addItemsToCart(token, orderId, cartItems)
        else
            io.reactivex.disposables.Disposables.disposed()
        disposables!!.addAll(orderSubscriber, taskSubscriber, productSubscriber, cartLiveData)
    }

    fun calculatePaintLitres(totalArea: String, product: Products): Double {
        val areaInSquareMetres = NumberUtils.parseDecimal(context, totalArea.trim { it <= ' ' })
        // Area divided by spreading rate, then multiplied by coats: an area of 30 with a spreading
        // rate of 12 and 2 coats gives 30 / 12 * 2 = 5.0.
        return areaInSquareMetres / product.spreadingRate * product.numberOfCoats
    }

    fun refreshProductColours() {
        // With a chosen colour, the articles for this product in that colour load on the io
        // scheduler and reach PaintCalculatorConsumer on the main thread.
        if (selectedColorUid != null && !selectedColorUid!!.isEmpty()) {
            val productId = product!!.productId
            val colourUid = selectedColorUid
            val articleObservable = (if (colourUid != null)
                ArticleRepository.getInstance(fragmentViewModel!!.getApplication<android.app.Application>())
                    .getArticlesForGivenProductAndColor(colourUid, productId)
            else
                ArticleRepository.getInstance(fragmentViewModel!!.getApplication<android.app.Application>()).getArticlesForGivenProduct(productId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val subscription = io.reactivex.internal.operators.observable.ObservableDoOnEach(
                articleObservable,
                PaintCalculatorConsumer(this, 0),
                io.reactivex.internal.functions.Functions.emptyConsumer(),
                io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION
            ).subscribe()
            disposables!!.add(subscription)
        } else {
            // Without a colour, the colour, price and pack-size sections are hidden until one is
            // chosen.
            binding!!.colourContainer.visibility = View.GONE
            binding!!.priceContainer.visibility = View.GONE
            binding!!.packSizeLayout.visibility = View.GONE
            if (colorFamilies != null && colorFamilies!!.size > 0) {
                // Exactly one family holding exactly one colour means that colour is loaded and
                // handed to ColourLoadedConsumer with no picker button. Any other non-empty family
                // list shows the select button instead.
                if (colorFamilies!!.size == 1 && colorFamilies!![0].colours.size == 1) {
                    // colours[0] must be a String, or the cast throws ClassCastException.
                    val modelId = colorFamilies!![0].colours[0] as String
                    val colourObservable = fragmentViewModel!!.getColourById(modelId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    val subscription = io.reactivex.internal.operators.observable.ObservableDoOnEach(
                        colourObservable,
                        ColourLoadedConsumer(this, 5),
                        io.reactivex.internal.functions.Functions.emptyConsumer(),
                        io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION
                    ).subscribe()
                    disposables!!.add(subscription)
                } else {
                    binding!!.selectColourButton.visibility = View.VISIBLE
                    binding!!.selectColourButton.setOnClickListener(SecondaryClickListener(this, 12))
                }
            } else {
                // A null or empty family list leaves nothing to pick from, so the button stays
                // hidden.
                binding!!.selectColourButton.visibility = View.GONE
            }
        }
    }

    fun openColourPicker(modelId: String?, colorFamilyList: ArrayList<ProductsToColorFamily>) {
        // With no colour chosen, the palette opens with only the families and the product id.
        // Otherwise it also receives the saved hue bar index, palette position, colour uid and
        // collection ids.
        if (selectedColorUid == null || selectedColorUid!!.isEmpty()) {
            val bundle = Bundle()
            bundle.putParcelableArrayList(
                "product_colors",
                colorFamilyList
            )
            bundle.putString("product_id", product!!.productId)
            bundle.putBoolean("args_from_product_details", true)
            showColoursFragment(bundle)
        } else {
            // Only before the palette has returned a colour, the hue bar index is taken from the
            // family whose name matches modelId, ignoring case. The loop has no break, so the last
            // match wins: families Red, Blue, red with modelId RED give index 2.
            if (modelId != null && !hasSelectedColorUid) {
                for (index in colorFamilyList.indices) {
                    if (colorFamilyList[index].name.equals(modelId, ignoreCase = true)) {
                        hueBarIndex = index
                    }
                }
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList("product_colors", colorFamilyList)
            bundle.putBoolean("args_from_product_details", true)
            bundle.putInt("selected_hue_bar_index", hueBarIndex)
            bundle.putInt("selected_pallete_position", palettePosition)
            bundle.putString("product_id", product!!.productId)
            if (selectedColorUid != null && !selectedColorUid!!.isEmpty()) {
                bundle.putString("selected_color_uid", selectedColorUid)
            } else if (selectedColor != null && selectedColor!!.uid != null) {
                bundle.putString("selected_color_uid", selectedColor!!.uid)
            }
            bundle.putString("collectionId", collectionId)
            bundle.putString("collection_type_id", collectionTypeId)
            showColoursFragment(bundle)
        }
    }

    fun showColoursFragment(bundle: Bundle) {
        val coloursFragment: Fragment = ColourPaletteFragment()
        coloursFragment.arguments = bundle
        // Makes this fragment the palette's target under REQUEST_CODE; the host activity must be a
        // MainActivity, or the cast below throws ClassCastException.
        coloursFragment.setTargetFragment(this, REQUEST_CODE)
        (activity as MainActivity).showFragmentWithTag(
            coloursFragment,
            ColourPaletteFragment::class.java.name
        )
    }

    fun applyTextColorForBackground(colour: Int) {
        // Both labels always get the same colour, and which of the two constants is used depends
        // only on ColourUtils.isLight for the given colour.
        if (androidx.appcompat.ColourUtils.isLight(colour)) {
            binding!!.colourNameText.setTextColor(-16777216)
            binding!!.colourSubtitleText.setTextColor(-16777216)
        } else {
            binding!!.colourNameText.setTextColor(-1)
            binding!!.colourSubtitleText.setTextColor(-1)
        }
    }

    fun showAddToCartError(error: Throwable) {
        // Hides the progress bar, then shows the banner; its buttons are configured after show(),
        // and hiding the negative button leaves OK as the only button.
        binding!!.progressLayout.progressBar.visibility = View.GONE
        error.message
        errorBanner!!.show(context, Localizer.getString(activity, "ecommerce_product_add_to_cart_failed_msg"))
        errorBanner!!.positiveButton.setOnClickListener(PaintCalculatorClickHandler(this, 1))
        errorBanner!!.positiveButton.text = Localizer.getString(context, "workspace_ok")
        errorBanner!!.negativeButton.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must exist before refreshProductColours runs, because that method reads
        // it through !!.
        fragmentViewModel = ViewModelProvider(this).get(PaintCalculatorViewModel::class.java)
        refreshProductColours()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data must not be null, or the !! throws NullPointerException.
        val bundle = data!!.extras
        if (bundle != null) {
            val selectedColorUid = bundle.getString("selected_color_uid")
            if (selectedColorUid != null && !selectedColorUid.isEmpty()) {
                hasSelectedColorUid = true
            }
            // Missing int extras read as 0 and missing strings as null. A partial result therefore
            // resets palettePosition, hueBarIndex and colorRgbHexCode to 0 and clears
            // selectedColorUid.
            palettePosition = bundle.getInt("selected_pallete_position")
            selectedColorName = bundle.getString("selected_color")
            colorRgbHexCode = bundle.getInt("color_rgb_hex_code")
            this.selectedColorUid = selectedColorUid
            hueBarIndex = bundle.getInt("selected_hue_bar_index")
            selectedColorId = bundle.getString("selected_color_id")
            selectedProductId = bundle.getString("product_id")
            collectionId = bundle.getString("collectionId")
            collectionTypeId = bundle.getString("collection_type_id")
            // The same extras are passed on to this fragment's own target with RESULT_OK; without
            // a target, the !! throws.
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtras(bundle))
        }
    }

    override fun onCollectionSelected(`object`: Collection?) {
        // object must be a non-null Collection with a non-null layout, or the cast or the !! below
        // throws.
        val collection = `object` as Collection
        val bundle = Bundle()
        bundle.putString("collectionId", collection.collectionId)
        bundle.putString("product_id", product!!.productId)
        bundle.putString("selected_color_uid", selectedColorUid)
        bundle.putString("collection_type_id", collection.layout!!.collectionTypeId)
        val colorsListFragment: Fragment = ColourPaletteFragment()
        colorsListFragment.arguments = bundle
        colorsListFragment.setTargetFragment(this, REQUEST_CODE)
        // Unlike showColoursFragment, this replaces child_fragment_container through the parent
        // fragment's child manager and records the step on the back stack, so popping it restores
        // the previous content.
        val manager = parentFragment!!.childFragmentManager
        val transaction = manager.beginTransaction()
        transaction.replace(
            R.id.child_fragment_container,
            colorsListFragment,
            ColourPaletteFragment::class.java.name
        )
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        errorBanner = AlertDialogHelper()
        // arguments must be present and must hold product, since later methods read product
        // through !!.
        val args = arguments
        product = args!!.getParcelable<Products>("product")
        selectedColor = args.getParcelable<Color>("selected_color")
        // A passed-in colour seeds selectedColorUid, so refreshProductColours loads its articles
        // straight away instead of showing the picker.
        if (selectedColor != null) {
            selectedColorUid = selectedColor!!.uid
        }
        colorFamilies = args.getParcelableArrayList<ProductsToColorFamily>("product_to_color_family")
        articles = args.getParcelableArrayList<Article>("product_articles")
        productToColorModel = args.getString("product_to_color_model")
        args.getParcelableArrayList<Parcelable>("product_collection_list")
        this.collectionId = args.getString("collectionId")
        this.collectionTypeId = args.getString("collection_type_id")
        // The area is kept as text under the key Total Area; onViewCreated and
        // calculatePaintLitres parse it later.
        this.totalArea = args.getString("Total Area")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = androidx.databinding.c_2.c<FragmentPaintEstimateBinding>(
            inflater, R.layout.fragment_paint_estimate, container, null
        )
        AnalyticsTracker.getInstance().trackScreen(PaintCalculatorFragment::class.java, "calculator")
        // A fresh container for each created view; it must exist before any method that adds
        // subscriptions to it runs.
        disposables = io.reactivex.disposables.CompositeDisposable()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes everything added for this view and leaves the container usable.
        disposables!!.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // preferences is initialised here, so addToCart can only read the cart values after the
        // view has been created.
        preferences = SharedPreferenceManager(context, "norsazo_preferences", Context.MODE_PRIVATE)
        // When the cart is not enabled, shoppingCartViewModel stays uninitialised and addToCart must
        // not run.
        if (CartViewModel.isCartEnabled(context)) {
            shoppingCartViewModel = ViewModelProvider(this).get(CartViewModel::class.java)
            shoppingCartViewModel.mainActivity = activity as MainActivity?
        }
        binding!!.productNameText.text = product!!.name
        // totalArea must not be null. Parsing it, formatting the number and converting it back for
        // display shows the area in NumberUtils's format rather than as it was typed.
        val totalAreaString = totalArea!!.trim { it <= ' ' }
        val areaInSquareMetres = NumberUtils.parseDecimal(view.context, totalAreaString)
        val areaInSquareMetresString = NumberUtils.format(areaInSquareMetres)
        var totalAreaText = NumberUtils.toDisplay(context, areaInSquareMetresString)
        binding!!.totalAreaText.text = totalAreaText
        totalAreaText = Localizer.getString(context, "paintcalculator_result_paint_unit3")
        binding!!.areaUnitText.text = totalAreaText
        val addColourText = binding!!.addColourText
        addColourText.paintFlags = addColourText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding!!.editAreaButton.setOnClickListener(ClickHandler(this, 13))
        binding!!.addToCartButton.setOnClickListener(PaintCalculatorClickListener(this, 0))
        // One coat uses a fixed subtitle; any other count is filled into a format string, so 2
        // coats go into the subtitle2 text.
        if (product!!.numberOfCoats == 1) {
            totalAreaText = Localizer.getString(context, "paintcalculator_estimatedamountsubtitle1")
            binding!!.estimatedAmountSubtitle.text = totalAreaText
        } else {
            totalAreaText = Localizer.getString(context, "paintcalculator_estimatedamountsubtitle2")
            binding!!.estimatedAmountSubtitle.text = String.format(totalAreaText, product!!.numberOfCoats)
        }
        // The litre estimate goes through the same format-then-display steps as the area above.
        val litresString = NumberUtils.format(calculatePaintLitres(totalArea!!, product!!))
        binding!!.estimatedLitresText.text = NumberUtils.toDisplay(context, litresString)
        val context = context
        binding!!.addColourText.setTextColor(androidx.core.content.ContextCompat.getColor(context!!, R.color.colorGreenProductDetails))
        binding!!.addColourIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.context!!, R.drawable.colour_add_icon_green))
        binding!!.addColourText.setOnClickListener(PaintCalculatorClickHandler(this, 0))
    }

}
