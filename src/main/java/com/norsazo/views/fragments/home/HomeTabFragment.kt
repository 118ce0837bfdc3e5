/*
 * Gives BaseTabFragment a new HomeFragment each time it asks for this tab's root fragment.
 */
package com.norsazo.views.fragments.home

import androidx.fragment.app.Fragment
import com.norsazo.framework.base.BaseTabFragment
import com.norsazo.views.fragments.HomeFragment

/** Home tab: the home page. */
class HomeTabFragment : BaseTabFragment() {
    override fun createRootFragment(): Fragment = HomeFragment()
}
