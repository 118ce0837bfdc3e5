/*
 * Shows the names of the products whose ids come in the "product_ids" argument, and uses the title
 * to start the comparison. onViewCreated looks the products up and hands the list to a consumer.
 * onProductsLoaded stores that list in [Selection] and appends one text row per product to the
 * root layout.
 */
package com.norsazo.views.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.callbacks.ClickDispatcher
import com.norsazo.ar.views.fragments.MultiActionConsumer
import com.norsazo.databinding.FragmentListBinding
import com.norsazo.databinding.ItemTextBinding
import com.norsazo.entity.brands.Products
import com.norsazo.persistance.repository.ProductRepository

/** The products chosen for a comparison ("product_ids"); the title starts the comparison. */
class ProductComparisonFragment : Fragment() {
    lateinit var binding: FragmentListBinding
    @JvmField val listener = Selection()

    /** The chosen products. */
    class Selection {
        @JvmField var items: List<*> = emptyList<Any>()
        // items keeps the list as given; products keeps only its Products entries.
        @JvmField var products: List<Products?> = emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.titleText.text = "Compare"
        binding.titleText.setOnClickListener(ClickDispatcher(this, 17))
        binding.list.visibility = View.GONE
        val repository = ProductRepository(requireContext())
        // Ids with no stored product are dropped, so the list can be shorter than the argument or
        // empty.
        MultiActionConsumer(this, 11).accept(arguments?.getStringArrayList("product_ids").orEmpty().mapNotNull { repository.findProduct(it) })
    }

    fun showError() {
        Toast.makeText(requireContext(), "2+", Toast.LENGTH_SHORT).show()
    }

    companion object {
        @JvmStatic
        fun onProductsLoaded(fragment: ProductComparisonFragment, products: List<*>) {
            fragment.listener.items = products
            // This filter sets which entries get a row below; other types stay only in items.
            fragment.listener.products = products.filterIsInstance<Products>()
            val host = fragment.binding.root as ViewGroup
            // Rows are appended to the root, so calling this again adds the rows twice.
            for (product in fragment.listener.products) {
                val row = ItemTextBinding.inflate(fragment.layoutInflater, host, false)
                row.text.text = product?.name
                host.addView(row.root)
            }
        }
    }
}
