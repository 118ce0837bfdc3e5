/*
 * Puts ProductTabsAdapter in the view pager and links the tab layout to it. When the arguments say
 * the screen came from a colour detail, it opens the products page directly.
 */
package com.norsazo.views.fragments.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.callbacks.ClickActionListener
import com.norsazo.databinding.FragmentProductsBinding

/**
 * The products screen: categories and the product list (the products of a colour when opened
 * from a colour detail with "color_key").
 */
class ProductsFragment : Fragment() {
    lateinit var binding: FragmentProductsBinding
    lateinit var tabsAdapter: ProductTabsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tabsAdapter = ProductTabsAdapter(this, arguments)
        binding.viewPager.adapter = tabsAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // setupWithViewPager has already created the tabs, so the first tab's view exists here and
        // can get its own click listener.
        binding.tabLayout.getTabAt(0)?.view?.setOnClickListener(ClickActionListener(tabsAdapter, 15))
        // Page 1 is the product list.
        if (arguments?.getBoolean("isFromColorDetail") == true) binding.viewPager.currentItem = 1
    }
}
