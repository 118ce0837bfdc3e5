package com.norsazo.views.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ClickListener
import com.norsazo.ar.views.fragments.MultiActionConsumer
import com.norsazo.databinding.FragmentProductCategoriesBinding
import com.norsazo.databinding.ItemTextBinding
import com.norsazo.entity.brands.Products
import com.norsazo.persistance.repository.ProductRepository
import com.norsazo.views.activities.MainActivity

/**
 * Product categories; a category shows its subcategories, or else its products, below it.
 * [categoryStack] holds the shown category path (null = all categories); the title goes one
 * level back.
 */
class ProductCategoriesFragment : Fragment() {
    lateinit var binding: FragmentProductCategoriesBinding
    @JvmField val categoryStack: MutableList<String?> = ArrayList()
    private lateinit var repository: ProductRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductCategoriesBinding.inflate(inflater, container, false)
        repository = ProductRepository(requireContext())
        binding.categoriesList.layoutManager = LinearLayoutManager(requireContext())
        binding.titleText.setOnClickListener(ClickListener(this, 17))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showCategory(null)
    }

    /** Shows the categories (null), or the subcategories or else the products of one category. */
    fun showCategory(category: String?) {
        // Going back to a level already shown drops the levels opened from it.
        categoryStack.subList(0, categoryStack.indexOf(category) + 1).clear()
        categoryStack.add(0, category)
        if (category == null) {
            binding.titleText.text = ""
            setRows(repository.getCategories()) { showCategory(it) }
        } else {
            binding.titleText.text = "‹ $category"
            val subcategories = repository.getCategories(category)
            if (subcategories.isNotEmpty()) return MultiActionConsumer(this, 10).accept(subcategories)
            val products = repository.getProductsOfCategory(category)
            setRows(products.map { it.name }) { name -> openProduct(products.first { it.name == name }) }
        }
    }

    /** Lists [items] (names) as the rows of [level]; a tapped row opens that category. */
    fun updateList(level: String, items: List<*>) {
        setRows(items.map { it.toString() }) { showCategory(it) }
    }

    /** Goes one level back; at the top nothing changes. */
    fun popStack() {
        if (categoryStack.size > 1) categoryStack.removeAt(0)
        val top = categoryStack.firstOrNull()
        categoryStack.clear()
        showCategory(top)
    }

    private fun openProduct(product: Products) {
        val args = Bundle().apply { putString("product_key", product.productId) }
        (activity as? MainActivity)?.showFragment(ProductDetailFragment.newInstance(args))
    }

    private fun setRows(rows: List<String>, onClick: (String) -> Unit) {
        binding.categoriesList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ItemTextBinding.inflate(layoutInflater, parent, false).root) {}
            override fun getItemCount() = rows.size
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val text = ItemTextBinding.bind(holder.itemView).text
                text.text = rows[position]
                text.setOnClickListener { onClick(rows[position]) }
            }
        }
    }
}
