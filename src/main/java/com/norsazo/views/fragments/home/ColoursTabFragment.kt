package com.norsazo.views.fragments.home

import androidx.fragment.app.Fragment
import com.norsazo.framework.base.BaseTabFragment
import com.norsazo.views.fragments.colours.ColoursFragment

/** Colours tab: the colours page, opened on the page its arguments name. */
class ColoursTabFragment : BaseTabFragment() {
    override fun createRootFragment(): Fragment = ColoursFragment()
}
