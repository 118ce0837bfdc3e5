/*
 * Lets the user pick one colour in a grid. In hue mode, a TabLayout built from the
 * "product_colors" families switches the grid through showFamily. Without families, the colours of
 * "collectionId" are shown once and no tab bar is added. show keeps the displayed list in shown,
 * so a tap can report the colour's position. The result goes to the target fragment, and then the
 * picker pops itself off the back stack.
 */
package com.norsazo.views.fragments.colours

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import com.norsazo.adapters.ColorsTypeEnhancement
import com.norsazo.adapters.ColourItemViewHolder
import com.norsazo.databinding.FragmentColourPaletteBinding
import com.norsazo.entity.colors.Color
import com.norsazo.entity.productstocolor.ProductsToColorFamily
import com.norsazo.persistance.repository.ColourRepository

/**
 * Colour picker of a product: a hue bar of the product's colour families ("product_colors"), or
 * the colours of one collection ("collectionId"). The picked colour goes back to the target
 * fragment with its uid, name, rgb, position and hue bar index.
 */
class ColourPaletteFragment : Fragment(), ColourItemViewHolder.Listener {
    lateinit var binding: FragmentColourPaletteBinding
    private lateinit var repository: ColourRepository
    private lateinit var adapter: ColorsTypeEnhancement
    private var families: List<ProductsToColorFamily> = emptyList()
    /**
     * Set from the argument, then updated by showFamily. In collection mode it stays the argument
     * value and is sent back unchanged.
     */
    private var hueBarIndex = 0
    /**
     * The list on screen. The tapped colour's position is looked up here.
     */
    private var shown: List<Color> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColourPaletteBinding.inflate(inflater, container, false)
        repository = ColourRepository(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws when the fragment was created without arguments.
        val args = requireArguments()
        families = args.getParcelableArrayList<ProductsToColorFamily>("product_colors").orEmpty()
        hueBarIndex = args.getInt("selected_hue_bar_index")
        adapter = ColorsTypeEnhancement(emptyList<Color>(), this, false)
        binding.paletteList.layoutManager = GridLayoutManager(requireContext(), ColourTabFragment.COLUMNS)
        binding.paletteList.adapter = adapter
        if (families.isEmpty()) {
            // No families: the collection's colours are shown directly and no hue bar is created.
            show(repository.getColoursOfCollection(args.getString("collectionId")))
            return
        }
        val hueBar = TabLayout(requireContext())
        families.forEach { hueBar.addTab(hueBar.newTab().setText(it.name)) }
        (binding.root as ViewGroup).addView(hueBar, 1)
        hueBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showFamily(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Clamped to a valid tab. Example: with 4 families, index 7 becomes 3 and -2 becomes 0.
        hueBar.getTabAt(hueBarIndex.coerceIn(0, families.size - 1))?.select()
        // The first tab is already selected when it is added, so select() on it reports a
        // reselect, which is ignored. This direct call fills the grid in that case too. For other
        // tabs the family is shown twice.
        showFamily(hueBarIndex.coerceIn(0, families.size - 1))
    }

    private fun showFamily(index: Int) {
        hueBarIndex = index
        binding.titleText.text = families[index].name
        show(repository.getColours(families[index].colours))
    }

    private fun show(colours: List<Color>) {
        shown = colours
        adapter.items = colours
        adapter.notifyDataSetChanged()
    }

    override fun onItemClicked(colour: Color?, fromUser: Boolean) {
        if (colour == null) return
        val args = requireArguments()
        val data = Intent()
            .putExtra("selected_color_uid", colour.uid)
            .putExtra("selected_pallete_position", shown.indexOf(colour))
            .putExtra("selected_color", colour.primaryLabel)
            .putExtra("color_rgb_hex_code", androidx.appcompat.ColourUtils.rgbToColour(colour.rgb))
            .putExtra("selected_hue_bar_index", hueBarIndex)
            .putExtra("selected_color_id", colour.colorId)
            .putExtra("product_id", args.getString("product_id"))
            .putExtra("collectionId", colour.collectionId)
            .putExtra("collection_type_id", args.getString("collection_type_id"))
        // With no target fragment nothing is delivered, but the picker still closes.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        parentFragmentManager.popBackStack()
    }
}
