/*
 * Adapter over a list whose entries must be JSONObject, showing each topic's title and
 * description. A row tap passes its current adapter position to the listener, which looks the
 * topic up in its own copy of the list.
 */
package com.norsazo.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norsazo.databinding.ItemHelpTopicBinding
import org.json.JSONObject

/** Help topics (market data "help_topics" items: title, description, url); a tap goes to the listener. */
class HelpCenterAdapter(private val topics: List<*>, private val listener: OnItemClickListener) :
    RecyclerView.Adapter<HelpCenterAdapter.TopicHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class TopicHolder(val binding: ItemHelpTopicBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicHolder =
        TopicHolder(ItemHelpTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TopicHolder, position: Int) {
        val topic = topics[position] as JSONObject
        holder.binding.title.text = topic.optString("title")
        holder.binding.description.text = topic.optString("description")
        /**
         * Position is read at tap time, not captured at bind, so it follows moves; it is
         * NO_POSITION (-1) if the row was just removed.
         */
        holder.binding.root.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = topics.size
}
