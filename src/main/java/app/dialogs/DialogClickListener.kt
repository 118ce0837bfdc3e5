package app.dialogs

import android.view.View
import com.norsazo.framework.base.MessageDialogHolder
import com.norsazo.views.activities.MainActivity

/** Click dispatcher of the main activity's message dialogs. 7: open the cookie settings. */
class DialogClickListener(private val action: Int, private val target: Any?, private val argument: Any?) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (action == 7) {
            (argument as MessageDialogHolder).dismissDialog()
            (target as MainActivity).showPreferenceCenter()
        }
    }
}
