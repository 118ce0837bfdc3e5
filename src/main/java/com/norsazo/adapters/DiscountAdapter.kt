/*
 * Binds the cart's LineItem list: name, colour and size, price and quantity. Increase goes through
 * a SingleActionClickListener with kind 4 and the holder, while decrease works out the new
 * quantity here and calls ShoppingCartFragment.updateQuantity, so listener must be that fragment.
 */
package com.norsazo.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.SingleActionClickListener
import com.norsazo.databinding.ItemCartLineBinding
import com.norsazo.model.shoppingcart.cartdetails.LineItem
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment

/** The cart's line items, each with its price and quantity buttons; [listener] is the cart screen. */
class DiscountAdapter(val listener: Any?) : RecyclerView.Adapter<DiscountAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCartLineBinding, val adapter: DiscountAdapter) : RecyclerView.ViewHolder(binding.root)

    var items: List<LineItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemCartLineBinding.inflate(LayoutInflater.from(parent.context), parent, false), this)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val variant = item.productVariant
        holder.binding.nameText.text = variant.name
        // Null colour or size is left out, e.g. "Red | 5L", "Red" alone, or empty text when both
        // are null.
        holder.binding.detailsText.text = listOfNotNull(variant.color, variant.size).joinToString(" | ")
        // The line total when present, otherwise the unit price.
        holder.binding.priceText.text = item.total ?: item.price
        holder.binding.quantityText.text = item.quantity.toString()
        holder.binding.increaseButton.setOnClickListener(SingleActionClickListener(4, holder, item))
        holder.binding.decreaseButton.setOnClickListener {
            // Example: quantity 1 gives "0" with the remove flag true; quantity 2 gives "1" with
            // it false.
            val quantity = item.quantity - 1
            (listener as ShoppingCartFragment).updateQuantity(item.id.toString(), quantity.toString(), quantity <= 0)
        }
    }
}
