/*
 * Gives BaseTabFragment a new StoreFinderFragment each time it asks for the stores tab's root
 * fragment.
 */
package com.norsazo.views.fragments.home

import androidx.fragment.app.Fragment
import com.norsazo.framework.base.BaseTabFragment
import com.norsazo.views.fragments.stores.StoreFinderFragment

/** Stores tab: the store finder. */
class StoresTabFragment : BaseTabFragment() {
    override fun createRootFragment(): Fragment = StoreFinderFragment()
}
