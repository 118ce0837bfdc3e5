/*
 * Shows exactly one row, the discount-code entry, whatever the cart holds. The caller sets
 * couponCode and message and then rebinds the row. Binding fills the input and the message line
 * from those two fields. The apply button hands the holder to a ClickDispatcher, and the holder
 * carries the listener passed to this adapter.
 */
package com.norsazo.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ClickDispatcher
import com.norsazo.databinding.ItemCartDiscountCodeBinding

/** The cart's discount-code row; [listener] is the cart screen. */
class ShoppingCartAdapter(val listener: Any) : RecyclerView.Adapter<ShoppingCartAdapter.DiscountCodeHolder>() {

    class DiscountCodeHolder(val binding: ItemCartDiscountCodeBinding, val mListener: Any) : RecyclerView.ViewHolder(binding.root) {
        val couponInput: EditText get() = binding.couponInput
    }

    /** The code applied to the cart, if any. */
    var couponCode: String? = null

    /** Why the last code was refused, if it was. */
    var message: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountCodeHolder =
        DiscountCodeHolder(ItemCartDiscountCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: DiscountCodeHolder, position: Int) {
        // The input is filled only when a code has been applied, so a null code leaves whatever
        // the user typed.
        if (couponCode != null) holder.couponInput.setText(couponCode)
        // A refusal message wins over the applied text. For example, message null with couponCode
        // "SPRING" gives the cart_coupon_applied string formatted with "SPRING". With both null
        // the text is null, and the line below hides the message view.
        val text = message ?: couponCode?.let { holder.itemView.context.getString(com.norsazo.letscolourDulux_PolandPL.R.string.cart_coupon_applied, it) }
        holder.binding.couponMessage.text = text
        holder.binding.couponMessage.visibility = if (text == null) View.GONE else View.VISIBLE
        if (message != null) {
            holder.binding.couponMessage.setTextColor(holder.itemView.context.getColor(com.norsazo.letscolourDulux_PolandPL.R.color.ecomm_coupon_error))
        }
        // The dispatcher gets the holder rather than the adapter. The holder's mListener is the
        // listener given to this adapter.
        holder.binding.applyButton.setOnClickListener(ClickDispatcher(holder, 2))
    }
}
