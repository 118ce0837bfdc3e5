/*
 * Shows the signed-in user's past orders, loaded once for each created view. The user id (an
 * e-mail) is read from shared preferences, and the orders are requested from CartViewModel's
 * repository on the IO scheduler. The empty text is set from the result, and the list is wrapped
 * in a static PagingData and delivered through CallbackDispatcher. The loading view is hidden when
 * the request ends in any way, and onDestroyView disposes the request.
 */
package com.norsazo.views.fragments.myorders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consent.viewmodel.CallbackDispatcher
import app.ui.callbacks.ActionClickListener
import com.norsazo.databinding.FragmentMyOrdersBinding
import com.norsazo.databinding.ItemOrderBinding
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import com.norsazo.persistance.SharedPreferenceManager
import com.norsazo.utils.orderhistory.OrderHistoryHelper
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.shoppingcart.CartItemsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Order history of the signed-in user: the placed orders, newest first; a row opens its items. */
class MyOrdersFragment : Fragment() {

    class OrderViewHolder(val binding: ItemOrderBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * This is an inner class so binding can use the fragment's getString and activity; items are
     * typed Any and cast to ShoppingCart.
     */
    inner class OrdersAdapter : PagingDataAdapter<Any, OrderViewHolder>(DIFF) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder =
            OrderViewHolder(ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
            // Null items are left unbound; a non-null item that is not a ShoppingCart makes the
            // cast throw.
            val order = getItem(position) as ShoppingCart? ?: return
            holder.binding.orderNumberText.text = getString(R.string.cart_order_title, order.cartNumber)
            holder.binding.orderTotalText.text = order.displayTotal
            // A row tap opens that order's items, using its cart number and token, under the class
            // name as tag.
            holder.binding.root.setOnClickListener {
                (activity as MainActivity?)?.showFragmentWithTag(CartItemsFragment.newInstance(order.cartNumber, order.token), CartItemsFragment::class.java.name)
            }
        }
    }

    lateinit var binding: FragmentMyOrdersBinding
    /**
     * The adapter is created with the fragment, not the view, so a recreated view attaches the
     * same instance.
     */
    val paginationAdapter: PagingDataAdapter<Any, *> = OrdersAdapter()
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ordersList.layoutManager = LinearLayoutManager(context)
        binding.ordersList.adapter = paginationAdapter
        binding.continueShoppingButton.setOnClickListener(ActionClickListener(this, 11))
        val helper = OrderHistoryHelper(binding.loadingView)
        // If no e-mail is stored, the request is made with null.
        val userId = SharedPreferenceManager(requireContext(), "norsazo_preferences", 0).getString("user_email_id", null)
        // The empty text is decided on the raw list before mapping; an error also shows it, and
        // doFinally runs after success, error or dispose alike.
        request = ViewModelProvider(this).get(CartViewModel::class.java).cartRepository.getOrders(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { binding.emptyText.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE }
            .map { PagingData.from<Any>(it) }
            .doOnSubscribe(CallbackDispatcher(helper, 1))
            .doFinally { helper.loadingView.hide() }
            .subscribe(CallbackDispatcher(this, 5), { binding.emptyText.visibility = View.VISIBLE })
    }

    override fun onDestroyView() {
        // Disposing stops any late result from touching a binding whose view is gone.
        request?.dispose()
        super.onDestroyView()
    }

    companion object {
        /**
         * Two items are the same order when their cart numbers match, and the same content when
         * their states match, so a change only in the total does not rebind the row.
         */
        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                (oldItem as ShoppingCart).cartNumber == (newItem as ShoppingCart).cartNumber

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
                (oldItem as ShoppingCart).state == (newItem as ShoppingCart).state
        }
    }
}
