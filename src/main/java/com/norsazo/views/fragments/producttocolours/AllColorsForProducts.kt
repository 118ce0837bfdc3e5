/*
 * Shows the colours one product is sold in, as one titled grid per colour family. onViewCreated
 * reads the families and the product name from ProductRepository, collects the distinct colour
 * uids and loads those colours from ColourRepository inside an Observable. processColorList takes
 * the loaded list, notes which uids were found and passes them with a copy of the families to
 * FragmentResultConsumer. onColoursLoaded then matches each family's uids against the loaded
 * colours and appends the grids.
 */
package com.norsazo.views.fragments.producttocolours

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.consent.viewmodel.CallbackDispatcher
import com.norsazo.ar.views.fragments.FragmentResultConsumer
import com.norsazo.datamigrators.SwitchingCallback
import com.norsazo.databinding.FragmentAllColorsForProductsBinding
import com.norsazo.entity.colors.Color
import com.norsazo.entity.productstocolor.ProductsToColorFamily
import com.norsazo.framework.base.BaseFragment
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.persistance.repository.ProductRepository
import com.norsazo.views.ColourCollectionView
import io.reactivex.Observable

/** The colours a product ("product_key") is sold in, grouped by colour family. */
class AllColorsForProducts : BaseFragment() {
    lateinit var binding: FragmentAllColorsForProductsBinding
    /**
     * Filled in onViewCreated and copied by processColorList; empty until then.
     */
    private var families: ArrayList<ProductsToColorFamily> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAllColorsForProductsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val productId = arguments?.getString("product_key")
        val products = ProductRepository(requireContext())
        families = products.getColourFamilies(productId)
        binding.titleText.text = products.findProduct(productId)?.name
        // A colour listed in several families is loaded once: families [a, b] and [b, c] give [a,
        // b, c].
        val uids = families.flatMap { it.colours }.distinct()
        val colours = ColourRepository(requireContext())
        // With no subscribeOn, the callable runs on the calling thread during subscribe.
        Observable.fromCallable { colours.getColours(uids) }.subscribe(CallbackDispatcher(this, 8), SwitchingCallback(6))
    }

    companion object {
        private const val TAG = "AllColorsForProducts"

        @JvmStatic
        fun onColorsError(error: Throwable) {
            Log.e(TAG, "colours of product not loaded", error)
        }

        /** The product's colours arrived: they are grouped by family and shown. */
        @JvmStatic
        fun processColorList(fragment: AllColorsForProducts, colours: List<*>) {
            // Only the uids of colours actually returned are kept, so families leave out colours
            // the repository did not find.
            val uids = ArrayList(colours.filterIsInstance<Color>().map { it.uid })
            FragmentResultConsumer(fragment, ArrayList(fragment.families), uids, -1).accept(colours)
        }

        /** Shows one titled grid per family with the family's colours that were found. */
        @JvmStatic
        fun onColoursLoaded(fragment: AllColorsForProducts, families: ArrayList<*>, uids: ArrayList<*>, colours: List<*>) {
            if (fragment.context == null) return
            val byUid = colours.filterIsInstance<Color>().associateBy { it.uid }
            // Grids are added after the existing children of the layout that holds coloursList;
            // nothing is removed first.
            val container = fragment.binding.coloursList.parent as LinearLayout
            for (family in families.filterIsInstance<ProductsToColorFamily>()) {
                val view = ColourCollectionView(fragment.context)
                view.setColumnSpanCount(5)
                // Keeps the family's order and drops unfound uids: a family [a, b, c] with only a
                // and c loaded shows a then c, five per row.
                view.bind(fragment, family.name, family.colours.filter { it in uids }.mapNotNull { byUid[it] })
                container.addView(view)
            }
        }
    }
}
