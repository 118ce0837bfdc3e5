/*
 * Shows one product, found by the id in "product_key", with its colours, a quantity and buttons to
 * share, visualise, add to cart, list colours, open the paint calculator and save to an idea.
 * onViewCreated reads the arguments and wires the buttons before the product arrives. showProduct
 * then fills the views, builds the colour grid and replays a scroll request that came too early.
 * productId, colourUid, ideaId and quantity are read later by the cart, calculator, colours and
 * idea actions. Subscriptions from addToCart and visualise are held in [disposables], which
 * onDestroyView clears.
 */
package com.norsazo.views.fragments.products

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.consent.viewmodel.CallbackDispatcher
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.ClickDispatcher2
import app.ui.callbacks.ClickListener
import app.ui.callbacks.DispatchRunnable
import com.norsazo.adapters.ColorsTypeEnhancement
import com.norsazo.ar.views.fragments.IdeaConsumer
import com.norsazo.ar.views.fragments.ResultConsumer2
import com.norsazo.databinding.LayoutCartAlertBinding
import com.norsazo.databinding.FragmentProductDetailBinding
import com.norsazo.entity.brands.Products
import com.norsazo.entity.colors.Color
import com.norsazo.entity.myidea.MyIdeaName
import com.norsazo.framework.base.BaseFragment
import com.norsazo.utils.ActionConsumer
import com.norsazo.utils.IdeaRepository
import com.norsazo.persistance.SharedPreferenceManager
import com.norsazo.persistance.repository.ArticleRepository
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.persistance.repository.ProductRepository
import com.norsazo.views.fragments.paintcalculator.AreaCalculatorFragment
import com.norsazo.utils.DataUpdateConsumer
import com.norsazo.utils.UiUpdateConsumer
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import com.norsazo.viewmodels.fragmentviewmodel.ProductDetailViewModel
import com.norsazo.views.NewIdeaDialog
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.activities.MainActivityResultConsumer
import com.norsazo.views.fragments.producttocolours.AllColorsForProducts
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * One product ("product_key"): name, category, coverage, a quantity, its colours, sharing,
 * saving it to an idea, visualising and adding it to the cart. Opened from a colour detail it
 * also knows that colour ("color_key").
 */
class ProductDetailFragment : BaseFragment(), ProductPageListener.PendingActionHost {
    lateinit var binding: FragmentProductDetailBinding
    lateinit var viewModel: ProductDetailViewModel
    @JvmField var productId: String? = null
    @JvmField var productCode: String? = null
    /**
     * Set by AddToSpaceCallback: the space id on success, null on failure.
     */
    @JvmField var selectedSpaceId: String? = null
    @JvmField var product: Products = Products()
    @JvmField var ideaDialog: NewIdeaDialog? = null
    /**
     * Defaults to 0 when the argument is missing; only a positive value is passed on as an idea id
     * at the end of onViewCreated.
     */
    @JvmField var ideaId: Int = 0
    @JvmField var ideaName: String? = null
    @JvmField var ideaSpace: String? = null
    @JvmField var collectionId: String? = null
    @JvmField var colourUid: String? = null
    /**
     * Starts at 1; addToCart puts this many of the article in the cart.
     */
    @JvmField var quantity: Int = 1
    @JvmField var scrollTargetY: Int = 0
    /**
     * Set when the colours link is pressed. showProduct checks it so the scroll runs once the
     * colour grid has content.
     */
    @JvmField var isScrollPending: Boolean = false
    @JvmField val disposables = CompositeDisposable()
    /** Asks whether to open the cart after the product was put in it (see CartAlertClickHandler). */
    lateinit var cartAlert: android.app.Dialog
    @JvmField var colours: List<Color> = emptyList()

    /** The colours link scrolls the page down to the product's colours (now, or once shown). */
    override val pendingAction = ProductPageListener.PendingAction {
        isScrollPending = true
        // A zero height means the grid is not laid out yet. In that case only the flag is set, and
        // showProduct repeats this action after filling the grid.
        if (binding.coloursList.height > 0) {
            scrollTargetY = binding.coloursList.top
            binding.scrollView.post(DispatchRunnable(this, 5))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductDetailBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(ProductDetailViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A fragment created without arguments reads every key from an empty bundle, so each value
        // is null or 0.
        val args = arguments ?: Bundle()
        productId = args.getString("product_key")
        productCode = productId
        // Only the colour's uid is kept. visualise, addToCart and openCalculator use it to pick
        // the colour.
        colourUid = args.getParcelable<com.norsazo.entity.colors.Color>("color_key")?.uid
        collectionId = args.getString("collectionId")
        ideaId = args.getInt("idea_id_key")
        ideaName = args.getString("idea_name_key")
        ideaSpace = args.getString("idea_space_key")
        binding.increaseButton.setOnClickListener(ClickListener(this, 18))
        binding.decreaseButton.setOnClickListener(ActionClickListener(this, 16))
        binding.shareHelper.setOnClickListener(ClickDispatcher(this, 16))
        binding.coloursLink.text = "Colours ↓"
        binding.coloursLink.setOnClickListener(ClickDispatcher2(ProductPageListener(this), 14))
        binding.coloursList.layoutManager = GridLayoutManager(requireContext(), 5)
        binding.visualiseButton.text = "Visualise"
        binding.visualiseButton.setOnClickListener { visualise() }
        binding.addToCartButton.text = "Add to cart"
        // The add-to-cart button is visible only when CartViewModel reports the cart as enabled
        // for this context.
        binding.addToCartButton.visibility = if (CartViewModel.isCartEnabled(context)) View.VISIBLE else View.GONE
        binding.addToCartButton.setOnClickListener { addToCart() }
        binding.coloursButton.text = "Colours"
        binding.coloursButton.setOnClickListener { openColours() }
        binding.ideaButton.text = "Save to idea"
        binding.ideaButton.setOnClickListener {
            UiUpdateConsumer(this, 4).accept(IdeaRepository(requireContext()).ideaDao.getIdeas())
        }
        binding.calculatorButton.text = "Paint calculator"
        binding.calculatorButton.setOnClickListener { openCalculator() }
        ResultConsumer2(this, 7).accept(productId)
        // The idea id is passed as a string, or as null when ideaId is 0 or less.
        ActionConsumer(-1, this, productId).accept(if (ideaId > 0) ideaId.toString() else null)
    }

    /** The loaded product is shown. */
    fun showProduct(loaded: Products) {
        product = loaded
        binding.progressLayout.progressBar.visibility = View.GONE
        binding.nameText.text = loaded.name
        binding.categoryText.text = loaded.categoryName
        binding.coverageText.text = "${loaded.spreadingRate} m²/l × ${loaded.numberOfCoats}"
        binding.quantityText.text = quantity.toString()
        // The decrease button is only ever made visible here, once quantity exceeds 1; this method
        // never hides it.
        if (quantity > 1) binding.decreaseButton.visibility = View.VISIBLE
        binding.shareHelper.text = loaded.name
        colours = ColourRepository(requireContext()).getColours(loaded.colours)
        // A tapped colour is passed on with its index in colours and a copied list; indexOf gives
        // -1 for a colour that is not in the list.
        binding.coloursList.adapter = ColorsTypeEnhancement(colours, io.reactivex.functions.Consumer<Color?> { colour ->
            CallbackDispatcher(this, 7).accept(Pair(colours.indexOf(colour), ArrayList(colours)))
        }, false)
        // A scroll requested before the colours were shown runs now. It is posted so it runs after
        // this call returns, once the grid can be laid out.
        if (isScrollPending) binding.scrollView.post { pendingAction.execute() }
    }

    /** The visualiser with the product's colours, at the colour the screen was opened with (else the first). */
    private fun visualise() {
        // indexOfFirst gives -1 when no colour has colourUid. coerceAtLeast raises that to 0 when
        // there are colours and leaves -1 for an empty list. For example, with uids [a, b, c],
        // colourUid b gives 1 and colourUid z gives 0.
        val position = colours.indexOfFirst { it.uid == colourUid }.coerceAtLeast(if (colours.isEmpty()) -1 else 0)
        disposables.add(Observable.just(Pair(position, ArrayList(colours)))
            .doOnSubscribe(DataUpdateConsumer(this, 6)).subscribe(MainActivityResultConsumer(this, 3)))
    }

    /** Puts [quantity] of the product's smallest pack in the cart (a new cart when there is none). */
    private fun addToCart() {
        val app = requireActivity().application
        val cartViewModel = ViewModelProvider(requireActivity()).get(CartViewModel::class.java)
        cartViewModel.mainActivity = activity as? MainActivity
        // blockingFirst waits on the calling thread for the first list of articles; a null
        // productId is looked up as "". With no article, the method returns and nothing is added.
        val article = ArticleRepository.getInstance(app).getArticlesForGivenProduct(productId.orEmpty()).blockingFirst().firstOrNull() ?: return
        val preferences = SharedPreferenceManager(app, "norsazo_preferences", 0)
        // A stored cart number is reused with its stored token. A missing or empty number creates
        // a new cart and uses that cart's number and token.
        val number = preferences.getString("cart_number", null)
        val cart = if (number.isNullOrEmpty()) cartViewModel.createCart().map { Pair(it.cartNumber, it.token) }
            else Single.just(Pair(number, preferences.getString("cart_token", null)))
        // The item pairs quantity with the first article's number and the opening colour's uid,
        // which may be null.
        val item = CartViewModel.createCartItem(quantity, article.articleNumber, colourUid)
        // Finding or creating the cart and adding the item run on the io scheduler. The cart
        // update and alert, or a toast with the error message, run on the main thread.
        disposables.add(cart.flatMap { cartViewModel.cartRepository.addItems(it.first, it.second, listOf(item)) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cartViewModel.updateCart(it); showCartAlert() }, { Toast.makeText(app, it.message, Toast.LENGTH_SHORT).show() }))
    }

    /** Asks whether to open the cart; its buttons go to [CartAlertClickHandler]. */
    private fun showCartAlert() {
        // The result can arrive after the fragment has left its context; then no dialog is built.
        if (context == null) return
        val alert = LayoutCartAlertBinding.inflate(layoutInflater)
        alert.alertMessage.text = "${product.name} ✓"
        alert.btnPositiveAlert.text = "Cart"
        alert.btnNegativeAlert.text = "OK"
        val handler = CartAlertClickHandler(this).listener()
        alert.btnPositiveAlert.setOnClickListener(handler)
        alert.btnNegativeAlert.setOnClickListener(handler)
        // The dialog is kept in cartAlert. Because that field is lateinit, reading it before the
        // first alert throws.
        cartAlert = AlertDialog.Builder(requireContext()).setView(alert.root).show()
    }

    private fun openColours() {
        val fragment = AllColorsForProducts()
        // Passes on the product id plus the idea id and name this screen was opened with.
        fragment.arguments = Bundle().apply {
            putString("product_key", productId)
            putInt("idea_id_key", ideaId)
            putString("idea_name_key", ideaName)
        }
        (activity as? MainActivity)?.showFragment(fragment)
    }

    /** The area keypad of the paint calculator for this product (and the colour it was opened with). */
    private fun openCalculator() {
        // The lookups run on the calling thread. The keypad gets the product, its colour families,
        // the opening colour (looked up by colourUid) and the collection id.
        val products = ProductRepository(requireContext())
        val keypad = AreaCalculatorFragment()
        keypad.arguments = Bundle().apply {
            putParcelable("product", products.findProduct(productId))
            putParcelableArrayList("product_to_color_family", products.getColourFamilies(productId))
            putParcelable("selected_color", ColourRepository(requireContext()).getColour(colourUid))
            putString("collectionId", collectionId)
        }
        (activity as? MainActivity)?.showFragment(keypad)
    }

    /** Saves the product to [idea]; tells whether it was already there (IdeaConsumer). */
    fun saveToIdea(idea: MyIdeaName) {
        val dao = IdeaRepository(requireContext()).ideaDao
        // A product already in the idea is not added again. IdeaConsumer receives true in that
        // case, so the message can say so.
        val already = dao.getProducts(idea.ideaId).any { it.productId == productId }
        if (!already) dao.addProduct(idea.ideaId, productId.orEmpty(), product.name)
        IdeaConsumer(this, idea, 2).accept(already)
    }

    /** Tells the user the product is in the idea [ideaName] (added now, or ✓ already there). */
    fun showIdeaResult(ideaName: String?, productId: String?, added: Boolean) {
        // A ✓ is appended only when added is false. For example, a product Primer already in idea
        // Kitchen shows "Primer → Kitchen ✓".
        Toast.makeText(requireContext(), "${product.name} → $ideaName" + if (added) "" else " ✓", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        // clear disposes running subscriptions but keeps the container usable for the view that
        // may be created next.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val TAG: String = ProductDetailFragment::class.java.name

        @JvmStatic
        fun newInstance(args: Bundle): ProductDetailFragment = ProductDetailFragment().apply { arguments = args }
    }
}
