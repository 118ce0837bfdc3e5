/*
 * Lists products in a RecyclerView and lets the user tick some for comparison. onViewCreated reads
 * the arguments, wires the header and compare controls, and hands either the colour's products or
 * all products to DataUpdateConsumer. handleProducts builds a ProductAdapter that is given the
 * Selection view model's id set and the current compare mode. The compare button first switches
 * compare mode on, then opens CompareProductsFragment once two or more ids are ticked; openDetail
 * opens ProductDetailFragment through MainActivity. binding and viewModel are assigned in
 * onCreateView and must exist before any other method runs.
 */
package com.norsazo.views.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.ClickDispatcher2
import app.ui.callbacks.ClickListener
import com.norsazo.adapters.ProductAdapter
import com.norsazo.databinding.FragmentProductListBinding
import com.norsazo.entity.brands.Products
import com.norsazo.entity.colors.Color
import com.norsazo.persistance.repository.ProductRepository
import com.norsazo.utils.DataUpdateConsumer
import com.norsazo.views.activities.MainActivity

/**
 * Product list: all products, or those of the colour "color_key" when opened from a colour
 * detail. In compare mode products are ticked and compared (at least two).
 */
class ProductListFragment : Fragment() {
    lateinit var binding: FragmentProductListBinding
    /**
     * Obtained through ViewModelProvider scoped to this fragment, so the ticks outlive a
     * configuration change.
     */
    lateinit var viewModel: Selection
    @JvmField var items: List<Products?> = emptyList()
    @JvmField var isCompareEnabled = false
    @JvmField var isSelectionReset = false
    @JvmField var productOpened = false
    @JvmField var fromColorDetail = false
    @JvmField var ideaId: Int = 0
    @JvmField var ideaName: String? = null
    @JvmField var ideaSpace: String? = null
    /**
     * Null until handleProducts runs; updateCompareMode uses safe calls, so a mode change before
     * loading only updates the flag and the counter.
     */
    private var adapter: ProductAdapter? = null
    private var colour = Color()

    /** Products ticked for comparison. */
    class Selection : ViewModel() {
        @JvmField val selectedProducts: MutableCollection<Products> = ArrayList()
        // A LinkedHashSet stores each id once and keeps tick order, which is the order passed to
        // the compare screen.
        @JvmField val selectedProductIds: MutableCollection<String> = LinkedHashSet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductListBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(Selection::class.java)
        binding.productsList.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments become an empty Bundle, so the flag reads false, the idea id 0 and the
        // strings null.
        val args = arguments ?: Bundle()
        fromColorDetail = args.getBoolean("isFromColorDetail")
        colour = args.getParcelable("color_key") ?: Color()
        ideaId = args.getInt("idea_id_key")
        ideaName = args.getString("idea_name_key")
        ideaSpace = args.getString("idea_space_key")
        val repository = ProductRepository(requireContext())
        binding.headerText.text = if (fromColorDetail) colour.primaryLabel else ""
        binding.headerText.setOnClickListener(ClickDispatcher2(this, 13))
        binding.compareLayout.compareButton.text = "Compare"
        binding.compareLayout.compareButton.setOnClickListener { onCompareClicked() }
        binding.compareLayout.compareCounter.setOnClickListener(ClickListener(this, 20))
        // fromColorDetail picks the source: the products of colour.uid, or the whole catalogue.
        DataUpdateConsumer(this, 5).accept(if (fromColorDetail) repository.getProductsForColour(colour.uid) else repository.getProducts())
    }

    private fun onCompareClicked() {
        // The first press only enters compare mode and keeps any earlier ticks; later presses try
        // to open the comparison.
        if (!isCompareEnabled) {
            updateCompareMode(true, false)
            return
        }
        // With a single ticked id, for example, the press does nothing.
        if (viewModel.selectedProductIds.size < 2) return
        val compare = CompareProductsFragment()
        compare.arguments = Bundle().apply { putStringArrayList("product_ids", ArrayList(viewModel.selectedProductIds)) }
        (activity as? MainActivity)?.showFragment(compare)
    }

    /** Turns compare mode on or off; [reset] also clears the ticks. */
    fun updateCompareMode(enabled: Boolean, reset: Boolean) {
        isCompareEnabled = enabled
        if (reset) {
            viewModel.selectedProducts.clear()
            viewModel.selectedProductIds.clear()
        }
        // The adapter redraws every row so the tick controls appear or disappear, then the counter
        // follows.
        adapter?.compareMode = enabled
        adapter?.notifyDataSetChanged()
        updateCounter()
    }

    private fun updateCounter() {
        val count = viewModel.selectedProductIds.size
        // The text is refreshed even while hidden, so it is right as soon as compare mode turns
        // on.
        binding.compareLayout.compareCounter.visibility = if (isCompareEnabled) View.VISIBLE else View.GONE
        (binding.compareLayout.compareCounter as android.widget.TextView).text = count.toString()
    }

    /** The header opens the first product, or goes back when the list is empty. */
    fun onHeaderClick() {
        ClickDispatcher(this, 15).onClick(binding.headerText)
    }

    fun openDetail(item: Products?) {
        // A null item is ignored.
        val product = item ?: return
        val args = Bundle().apply {
            putString("product_key", product.productId)
            // The colour and its collection travel on only when the list was opened from a colour
            // detail.
            if (fromColorDetail) {
                putParcelable("color_key", colour)
                putString("collectionId", colour.collectionId)
            }
        }
        productOpened = true
        (activity as? MainActivity)?.showFragment(ProductDetailFragment.newInstance(args))
    }

    fun popStack() {
        parentFragmentManager.popBackStack()
    }

    companion object {
        /** Shows loaded products. */
        @JvmStatic
        fun handleProducts(fragment: ProductListFragment, products: List<*>) {
            // A fragment without a context is detached and has no usable view, so the products are
            // dropped.
            if (fragment.context == null) return
            fragment.items = products.filterIsInstance<Products>()
            // Each delivery builds a new adapter that replaces the previous one and is given the
            // view model's selected id set.
            val adapter = ProductAdapter(fragment.items.filterNotNull(), fragment, fragment.colour, fragment.viewModel.selectedProductIds)
            adapter.onSelectionChanged = { fragment.updateCounter() }
            // Carries over a compare mode switched on before the products arrived.
            adapter.compareMode = fragment.isCompareEnabled
            fragment.adapter = adapter
            fragment.binding.productsList.adapter = adapter
        }
    }
}
