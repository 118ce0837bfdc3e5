/*
 * Shows a title above a grid of colours. A tapped colour builds a colour detail fragment from the
 * bound list and hands it to the host's MainActivity. bind must run first, because it stores the
 * host and the list that taps index into.
 */
package com.norsazo.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.norsazo.adapters.ColorsTypeEnhancement
import com.norsazo.adapters.ColourItemViewHolder
import com.norsazo.databinding.ViewColourCollectionBinding
import com.norsazo.entity.colors.Color
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.colours.ColourDetailFragment

/** A titled grid of colours (a trend's sub-collection); a tapped colour opens its detail. */
class ColourCollectionView(context: Context?) : FrameLayout(context!!), ColourItemViewHolder.Listener {
    @JvmField
    val binding = ViewColourCollectionBinding.inflate(LayoutInflater.from(context), this, true)
    private var columns = 3
    private var host: Fragment? = null
    private var colours: List<Color> = emptyList()

    fun setColumnSpanCount(count: Int) {
        columns = count
    }

    fun bind(host: Fragment, title: String?, colours: List<*>?) {
        this.host = host
        // Drops elements that are not Color. A null list gives an empty grid.
        this.colours = colours.orEmpty().filterIsInstance<Color>()
        binding.titleView.text = title
        // The column count is read only here, so setColumnSpanCount takes effect only when called
        // before bind.
        binding.coloursGrid.layoutManager = GridLayoutManager(context, columns)
        binding.coloursGrid.adapter = ColorsTypeEnhancement(this.colours, this, false)
    }

    override fun onItemClicked(colour: Color?, fromUser: Boolean) {
        val position = colours.indexOf(colour)
        // A colour missing from the bound list gives -1 and opens nothing; null counts as missing,
        // since the list holds no nulls. For example, the third colour gives position 2.
        if (position < 0) return
        val detail = ColourDetailFragment()
        detail.arguments = Bundle().apply {
            putInt("selectedPosition", position)
            putParcelableArrayList("colorList", ArrayList(colours))
            putString("collectionId", colour!!.collectionId)
        }
        (host?.activity as? MainActivity)?.showColourDetail(detail)
    }
}
