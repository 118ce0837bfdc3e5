package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consent.viewmodel.CallbackDispatcher
import com.norsazo.adapters.ColorsTypeEnhancement
import com.norsazo.adapters.ColourItemViewHolder
import com.norsazo.databinding.FragmentColourTabBinding
import com.norsazo.entity.colors.Color
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.views.ColourCollectionView
import com.norsazo.views.activities.MainActivity

/** One page of the colours tab: the colours of a collection, the favourites, the recent colours or the families. */
class ColourTabFragment : Fragment(), ColourItemViewHolder.Listener {
    lateinit var binding: FragmentColourTabBinding
    @JvmField val colorVariantList: MutableList<Any?> = ArrayList()
    lateinit var mLayoutManager: RecyclerView.LayoutManager
    lateinit var colorsTypeMergedAdapter: ColorsTypeEnhancement

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColourTabBinding.inflate(inflater, container, false)
        mLayoutManager = GridLayoutManager(requireContext(), COLUMNS)
        colorsTypeMergedAdapter = ColorsTypeEnhancement(colorVariantList, this, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val repository = ColourRepository(requireContext())
        val colours = when (val key = arguments?.getString("page_key")) {
            ColoursFragment.PAGE_FAVOURITES -> repository.getFavouriteColours()
            ColoursFragment.PAGE_RECENT -> repository.getRecentColours()
            ColoursFragment.PAGE_FAMILIES -> return showPillars(repository)
            else -> repository.getColoursOfCollection(key)
        }
        colorVariantList.clear()
        CallbackDispatcher(this, 4).accept(colours)
    }

    /** The families page: each pillar's image above its colours, in the tab 3 list. */
    private fun showPillars(repository: ColourRepository) {
        val pillars = (requireParentFragment() as ColoursFragment).viewModel.getPillars()
        binding.recyclerViewTab3.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewTab3.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = pillars.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ColourCollectionView(parent.context)
                .apply { layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val view = holder.itemView as ColourCollectionView
                view.bind(this@ColourTabFragment, null, repository.getColours(pillars[position].getColorList().mapNotNull { it.uid }))
                view.binding.titleView.setCompoundDrawablesWithIntrinsicBounds(0, resources.getIdentifier(pillars[position].imageName, "drawable", requireContext().packageName), 0, 0)
            }
        }
    }

    override fun onItemClicked(colour: Color?, fromUser: Boolean) {
        val position = colorVariantList.indexOf(colour)
        if (colour == null || position < 0) return
        val detail = ColourDetailFragment()
        detail.arguments = Bundle().apply {
            putInt("selectedPosition", position)
            putParcelableArrayList("colorList", ArrayList(colorVariantList.filterIsInstance<Color>()))
            putString("collectionId", colour.collectionId)
        }
        (activity as? MainActivity)?.showColourDetail(detail)
    }

    companion object {
        const val COLUMNS = 3
    }
}
