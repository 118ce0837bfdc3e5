/*
 * Shows one text row per entry of items. Each row is the attribute title, then the compared values
 * on a second line. items is filled by the caller, which must notify the adapter after changing
 * it.
 */
package com.norsazo.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norsazo.databinding.ItemTextBinding
import com.norsazo.model.ProductCompareList

/** Rows of the product comparison: an attribute and the compared products' values. */
class ProductCompareAdapter : RecyclerView.Adapter<ProductCompareAdapter.ViewHolder>() {
    @JvmField
    val items: MutableList<ProductCompareList> = ArrayList()

    class ViewHolder(@JvmField val binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = items[position]
        // A null value is shown as "-". For example, title "Finish" with values ["Matt", null]
        // becomes "Finish\nMatt  |  -". An empty values list leaves just the title and a line
        // break.
        holder.binding.text.text = row.title + "\n" + row.values.joinToString("  |  ") { it ?: "-" }
    }

    override fun getItemCount(): Int = items.size
}
