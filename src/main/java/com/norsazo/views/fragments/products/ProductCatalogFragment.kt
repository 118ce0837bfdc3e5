/*
 * Lists catalogue products, narrowed by the filters kept in the activity-scoped filter view model,
 * and opens a product's detail on tap. onViewCreated reads the filters, marks the title and starts
 * the product query. onProductsLoaded then appends one text row per product to the root layout.
 */
package com.norsazo.views.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norsazo.ar.views.fragments.ErrorHandlerConsumer
import com.norsazo.databinding.FragmentListBinding
import com.norsazo.databinding.ItemTextBinding
import com.norsazo.entity.brands.Products
import com.norsazo.persistance.repository.ProductRepository
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.activities.MainActivityResultConsumer
import io.reactivex.Observable

/** The product catalogue (narrowed by the applied filters); a tapped product opens its detail. */
class ProductCatalogFragment : Fragment() {
    lateinit var binding: FragmentListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListBinding.inflate(inflater, container, false)
        binding.list.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val filters = ViewModelProvider(requireActivity()).get(ProductFilterFragment.FilterViewModel::class.java).selectedFilters
        // The title gets a ✓ only when some filter key has at least one option; keys with empty
        // lists don't count.
        binding.titleText.text = if (filters.values.any { it.isNotEmpty() }) "Filter ✓" else "Filter"
        binding.titleText.setOnClickListener { (activity as? MainActivity)?.showFragment(ProductFilterFragment()) }
        val repository = ProductRepository(requireContext())
        // No scheduler is given, so the query runs on the thread that subscribes, which is the
        // calling thread here.
        Observable.fromCallable { repository.getProducts(filters) }.subscribe(MainActivityResultConsumer(this, 5), ErrorHandlerConsumer(12))
    }

    companion object {
        @JvmStatic
        fun onProductsLoaded(fragment: ProductCatalogFragment, products: List<*>) {
            val host = fragment.binding.root as ViewGroup
            // Entries that are not Products are skipped. Rows are appended to the root, so a
            // second call adds the rows again.
            for (product in products.filterIsInstance<Products>()) {
                val row = ItemTextBinding.inflate(fragment.layoutInflater, host, false)
                row.text.text = product.name
                row.root.setOnClickListener {
                    // The detail screen reads the product id from "product_key".
                    val args = Bundle().apply { putString("product_key", product.productId) }
                    (fragment.activity as? MainActivity)?.showFragment(ProductDetailFragment.newInstance(args))
                }
                host.addView(row.root)
            }
        }
    }
}
