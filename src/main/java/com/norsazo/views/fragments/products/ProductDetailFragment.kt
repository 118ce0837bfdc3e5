package com.norsazo.views.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.ClickListener
import com.norsazo.ar.views.fragments.IdeaConsumer
import com.norsazo.databinding.FragmentProductDetailBinding
import com.norsazo.entity.brands.Products
import com.norsazo.entity.myidea.MyIdeaName
import com.norsazo.framework.base.BaseFragment
import com.norsazo.utils.ActionConsumer
import com.norsazo.utils.IdeaRepository
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.persistance.repository.ProductRepository
import com.norsazo.views.fragments.paintcalculator.AreaCalculatorFragment
import com.norsazo.utils.UiUpdateConsumer
import com.norsazo.viewmodels.fragmentviewmodel.ProductDetailViewModel
import com.norsazo.views.NewIdeaDialog
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.producttocolours.AllColorsForProducts
import io.reactivex.disposables.CompositeDisposable

/**
 * One product ("product_key"): name, category, coverage, a quantity, its colours, sharing and
 * saving it to an idea. Opened from a colour detail it also knows that colour ("color_key").
 */
class ProductDetailFragment : BaseFragment() {
    lateinit var binding: FragmentProductDetailBinding
    lateinit var viewModel: ProductDetailViewModel
    @JvmField var productId: String? = null
    @JvmField var productCode: String? = null
    @JvmField var selectedSpaceId: String? = null
    @JvmField var product: Products = Products()
    @JvmField var ideaDialog: NewIdeaDialog? = null
    @JvmField var ideaId: Int = 0
    @JvmField var ideaName: String? = null
    @JvmField var ideaSpace: String? = null
    @JvmField var collectionId: String? = null
    @JvmField var colourUid: String? = null
    @JvmField var quantity: Int = 1
    @JvmField var scrollTargetY: Int = 0
    @JvmField var isScrollPending: Boolean = false
    @JvmField val disposables = CompositeDisposable()
    /** Asks whether to open the cart after the product was put in it (see CartAlertClickHandler). */
    lateinit var cartAlert: android.app.Dialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductDetailBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(ProductDetailViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments ?: Bundle()
        productId = args.getString("product_key")
        productCode = productId
        colourUid = args.getParcelable<com.norsazo.entity.colors.Color>("color_key")?.uid
        collectionId = args.getString("collectionId")
        ideaId = args.getInt("idea_id_key")
        ideaName = args.getString("idea_name_key")
        ideaSpace = args.getString("idea_space_key")
        binding.increaseButton.setOnClickListener(ClickListener(this, 18))
        binding.decreaseButton.setOnClickListener(ActionClickListener(this, 16))
        binding.shareHelper.setOnClickListener { share() }
        binding.coloursButton.text = "Colours"
        binding.coloursButton.setOnClickListener { openColours() }
        binding.ideaButton.text = "Save to idea"
        binding.ideaButton.setOnClickListener {
            UiUpdateConsumer(this, 4).accept(IdeaRepository(requireContext()).ideaDao.getIdeas())
        }
        binding.calculatorButton.text = "Paint calculator"
        binding.calculatorButton.setOnClickListener { openCalculator() }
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
        if (isScrollPending) binding.scrollView.post { binding.scrollView.smoothScrollTo(0, scrollTargetY) }
    }

    private fun share() {
        val text = product.name ?: return
        val intent = android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
            .putExtra(android.content.Intent.EXTRA_TEXT, text)
        startActivity(android.content.Intent.createChooser(intent, text))
    }

    private fun openColours() {
        val fragment = AllColorsForProducts()
        fragment.arguments = Bundle().apply {
            putString("product_key", productId)
            putInt("idea_id_key", ideaId)
            putString("idea_name_key", ideaName)
        }
        (activity as? MainActivity)?.showFragment(fragment)
    }

    /** The area keypad of the paint calculator for this product (and the colour it was opened with). */
    private fun openCalculator() {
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
        val already = dao.getProducts(idea.ideaId).any { it.productId == productId }
        if (!already) dao.addProduct(idea.ideaId, productId.orEmpty(), product.name)
        IdeaConsumer(this, idea, 2).accept(already)
    }

    /** Tells the user the product is in the idea [ideaName] (added now or before). */
    fun showIdeaResult(ideaName: String?, productId: String?, added: Boolean) {
        Toast.makeText(requireContext(), "${product.name} → $ideaName", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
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
