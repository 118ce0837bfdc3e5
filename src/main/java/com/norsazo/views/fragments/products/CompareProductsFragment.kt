/*
 * Shows up to three products, loaded from the ids in the "product_ids" argument, in three fixed
 * rows with a compare button each, plus a table built from the compared products. onCreateView
 * must run first, because it sets the lateinit row bindings and the view model that onViewCreated
 * and buildCompareList use. buildCompareList always adds the first loaded product to the selected
 * ids. It then keeps the loaded products whose ids are selected, in load order, and swaps the
 * selection layout for the result table.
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
import app.ui.callbacks.ButtonClickListener
import app.ui.callbacks.ClickDispatcher2
import app.ui.callbacks.SecondaryClickListener
import com.norsazo.adapters.ProductCompareAdapter
import com.norsazo.databinding.FragmentCompareProductsBinding
import com.norsazo.databinding.ItemCompareProductBinding
import com.norsazo.databinding.ProductListBinding
import com.norsazo.entity.brands.Products
import com.norsazo.model.ProductCompareList
import com.norsazo.persistance.repository.ProductRepository

/**
 * Compares up to three products ("product_ids"). The first product is always compared; each
 * other product's compare button adds it to the comparison table.
 */
class CompareProductsFragment : Fragment() {
    lateinit var rootBinding: FragmentCompareProductsBinding
    lateinit var binding: ProductListBinding
    lateinit var firstProductBinding: ItemCompareProductBinding
    lateinit var secondProductBinding: ItemCompareProductBinding
    lateinit var thirdProductBinding: ItemCompareProductBinding
    lateinit var compareViewModel: CompareViewModel
    @JvmField val compareAdapter = ProductCompareAdapter()
    @JvmField var products: List<Products> = emptyList()

    /** Whether comparing has started and which products are in the table. */
    class CompareViewModel : ViewModel() {
        @JvmField var isCompareStarted = false
        // A LinkedHashSet ignores repeats, so selecting the same product twice keeps one entry.
        // The view model is scoped to this fragment, so the set survives the view being recreated.
        @JvmField val selectedIds: MutableSet<String> = LinkedHashSet()

        fun selectProduct(productId: String?) {
            if (productId != null) selectedIds.add(productId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootBinding = FragmentCompareProductsBinding.inflate(inflater, container, false)
        binding = rootBinding.compareList
        firstProductBinding = rootBinding.firstProduct
        secondProductBinding = rootBinding.secondProduct
        thirdProductBinding = rootBinding.thirdProduct
        compareViewModel = ViewModelProvider(this).get(CompareViewModel::class.java)
        return rootBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val repository = ProductRepository(requireContext())
        // Ids with no stored product are dropped, so products can be shorter than the id list. A
        // missing argument gives an empty list and hides all three rows.
        products = arguments?.getStringArrayList("product_ids").orEmpty().mapNotNull { repository.findProduct(it) }
        val rows = listOf(firstProductBinding, secondProductBinding, thirdProductBinding)
        // Row n is shown only when at least n+1 products loaded. For example, two products show
        // the first two rows and hide the third.
        rows.forEachIndexed { index, row ->
            row.root.visibility = if (index < products.size) View.VISIBLE else View.GONE
            row.nameText.text = products.getOrNull(index)?.name
            row.compareButton.text = "Compare"
        }
        firstProductBinding.compareButton.setOnClickListener(ClickDispatcher2(this, 12))
        secondProductBinding.compareButton.setOnClickListener(ButtonClickListener(this, 15))
        thirdProductBinding.compareButton.setOnClickListener(SecondaryClickListener(this, 13))
        binding.resultLayout.layoutManager = LinearLayoutManager(requireContext())
        binding.resultLayout.adapter = compareAdapter
    }

    /** Table rows for the first product and the products picked for comparison. */
    fun buildCompareList(): List<ProductCompareList> {
        // With no loaded products, nothing is selected and the layouts stay as they are.
        val first = products.firstOrNull() ?: return emptyList()
        compareViewModel.selectProduct(first.productId)
        // The order follows products, not the order of selection: if C was selected before A, the
        // table still lists A before C. Selected ids with no loaded product are ignored.
        val compared = products.filter { it.productId in compareViewModel.selectedIds }
        binding.selectionLayout.visibility = View.GONE
        binding.resultLayout.visibility = View.VISIBLE
        // Each table row holds one value per compared product in the same order, so the columns
        // line up across rows.
        return listOf(
            ProductCompareList("Product", compared.map { it.name }),
            ProductCompareList("Category", compared.map { it.categoryName }),
            ProductCompareList("Spreading rate (m²/l)", compared.map { it.spreadingRate.toString() }),
            ProductCompareList("Coats", compared.map { it.numberOfCoats.toString() }),
        )
    }
}
