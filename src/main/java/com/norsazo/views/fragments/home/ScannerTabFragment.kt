/*
 * Gives BaseTabFragment a new NixScannerFragment each time it asks for the scanner tab's root
 * fragment.
 */
package com.norsazo.views.fragments.home

import androidx.fragment.app.Fragment
import com.norsazo.framework.base.BaseTabFragment
import com.norsazo.nixcolorscanner.NixScannerFragment

/** Scanner tab: the colour-scanner device page. */
class ScannerTabFragment : BaseTabFragment() {
    override fun createRootFragment(): Fragment = NixScannerFragment()
}
