/*
 * Binds one product card per entry of items and lets the list double as a picker for comparison.
 * Each card shows the product's name and category. Its check box shows only while compareMode is
 * true, and its state is read from the selection collection, which the caller owns and which holds
 * product ids. Ticking or unticking a box edits that collection in place and then calls
 * onSelectionChanged. A tap on the card goes to a MultiActionClickListener that is given this
 * adapter and the product. compareMode is read only while a card is bound, so after changing it
 * the caller has to rebind the cards before the boxes appear or disappear.
 */
package com.norsazo.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.MultiActionClickListener
import com.norsazo.databinding.ItemProductBinding
import com.norsazo.entity.brands.Products
import com.norsazo.entity.colors.Color

/**
 * Product cards. A tap opens the product (through [listener], the list screen); in compare mode
 * a check box selects products instead. [color] is the colour the list was opened from, if any.
 */
class ProductAdapter(
    @JvmField var items: List<Products>,
    @JvmField val listener: Any,
    @JvmField val color: Color,
    @JvmField val selection: MutableCollection<String>,
) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {
    @JvmField var compareMode = false
    @JvmField var onSelectionChanged: (() -> Unit)? = null

    class ViewHolder(@JvmField val binding: ItemProductBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = items[position]
        holder.binding.nameText.text = product.name
        holder.binding.categoryText.text = product.categoryName
        holder.binding.compareCheck.visibility = if (compareMode) View.VISIBLE else View.GONE
        /**
         * The old listener is removed before the state is set. Otherwise a recycled card would
         * report the programmatic change and add or remove the id of the product it showed before.
         */
        holder.binding.compareCheck.setOnCheckedChangeListener(null)
        holder.binding.compareCheck.isChecked = product.productId in selection
        holder.binding.compareCheck.setOnCheckedChangeListener { _, checked ->
            if (checked) selection.add(product.productId) else selection.remove(product.productId)
            onSelectionChanged?.invoke()
        }
        holder.binding.root.setOnClickListener(MultiActionClickListener(5, this, product))
    }

    override fun getItemCount(): Int = items.size
}
