package com.adyen.checkout.mbway

import com.norsazo.adapters.HelpCenterAdapter
import com.norsazo.utils.AlertUtils
import com.norsazo.utils.LinkUtils
import com.norsazo.views.fragments.helpcenter.HelpCenterFragment
import org.json.JSONObject

/**
 * App item-click dispatcher (relocated by the minifier). Kind 2: a help topic was tapped in the
 * help centre; its link opens, or its text is shown when it has no link.
 */
class f_2(private val kind: Int, private val target: Any?, private val items: Any?) :
    HelpCenterAdapter.OnItemClickListener {

    override fun onItemClick(position: Int) {
        if (kind == 2) {
            val fragment = target as HelpCenterFragment
            val topic = (items as List<*>)[position] as JSONObject
            val url = topic.optString("url")
            if (!LinkUtils.isNullOrEmpty(url)) {
                LinkUtils.openLink(fragment.requireContext(), url)
            } else {
                AlertUtils.showAlert(fragment.requireContext(), topic.optString("description"), null)
            }
        }
    }
}
