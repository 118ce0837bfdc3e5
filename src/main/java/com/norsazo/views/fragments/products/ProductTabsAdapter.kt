/*
 * Supplies the two pages from the host's child fragment manager: page 0 is
 * ProductCategoriesFragment, and page 1 is a new ProductListFragment given the host's arguments,
 * so colour filtering reaches the list.
 */
package com.norsazo.views.fragments.products

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

/** Pages of the products screen: categories, then products. [host] is the products screen. */
class ProductTabsAdapter(@JvmField val host: Fragment, private val args: Bundle?) :
    FragmentStatePagerAdapter(host.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    override fun getPageTitle(position: Int): CharSequence = if (position == 0) "Categories" else "Products"

    override fun getItem(position: Int): Fragment =
        if (position == 0) ProductCategoriesFragment() else ProductListFragment().apply { arguments = args }
}
