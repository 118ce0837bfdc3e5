/*
 * Adapter with exactly one row holding a refresh button. Each bind gives the button a ClickHandler
 * built from the holder and kind 2; the holder carries this adapter, whose listener is the cart
 * screen.
 */
package com.norsazo.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ClickHandler
import com.norsazo.databinding.ItemCartRefreshBinding

/** The cart list's last row: reloads the cart; [listener] is the cart screen. */
class CartAdapter(val listener: Any?) : RecyclerView.Adapter<CartAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCartRefreshBinding, @JvmField val adapter: CartAdapter) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemCartRefreshBinding.inflate(LayoutInflater.from(parent.context), parent, false), this)

    /**
     * Always one row, whatever the cart holds.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.refreshButton.setOnClickListener(ClickHandler(holder, 2))
    }
}
