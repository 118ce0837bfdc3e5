/*
 * Binds IdeaItem rows with name and a date formatted for the device locale. Plain taps and remove
 * taps go through MultiActionClickListener kind 6 and SingleActionClickListener kind 3, each given
 * the holder, which carries this adapter and so its listener. The long press calls
 * listener.onIdeaClick with longPress true directly.
 */
package com.norsazo.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.MultiActionClickListener
import app.ui.clicks.SingleActionClickListener
import com.norsazo.databinding.ItemIdeaBinding
import com.norsazo.model.IdeaItem
import java.text.DateFormat
import java.util.Date

/** The user's ideas; a tap opens one, a long press renames it, the remove icon deletes it. */
class IdeaAdapter(
    @JvmField var items: List<IdeaItem>,
    @JvmField val listener: Listener,
) : RecyclerView.Adapter<IdeaAdapter.ViewHolder>() {

    interface Listener {
        fun onIdeaClick(idea: IdeaItem, longPress: Boolean)
        fun onIdeaRemoved(idea: IdeaItem)
    }

    class ViewHolder(@JvmField val binding: ItemIdeaBinding, @JvmField val adapter: IdeaAdapter) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemIdeaBinding.inflate(LayoutInflater.from(parent.context), parent, false), this)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val idea = items[position]
        holder.binding.nameText.text = idea.ideaName
        /**
         * ideaDate is read as epoch milliseconds by Date.
         */
        holder.binding.dateText.text = DateFormat.getDateInstance().format(Date(idea.ideaDate))
        holder.binding.root.setOnClickListener(MultiActionClickListener(6, holder, idea))
        /**
         * Returning true consumes the long press, so no plain click follows it.
         */
        holder.binding.root.setOnLongClickListener { listener.onIdeaClick(idea, true); true }
        holder.binding.removeButton.setOnClickListener(SingleActionClickListener(3, holder, idea))
    }

    override fun getItemCount(): Int = items.size
}
