/*
 * Forwards each switch change for one SDK row to its PurposeListFragment, passing the new checked
 * state together with that row's SdkListData.
 */
package app.ui.callbacks

import android.widget.CompoundButton

import app.ui.model.SdkListData

class ConsentToggleListener(val owner : PurposeListFragment,
                            val sdkListData: SdkListData,) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
        owner.onSdkConsentChanged(p1, sdkListData)
    }
}
