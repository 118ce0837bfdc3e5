package app.ui.callbacks

import android.view.View
import com.norsazo.framework.base.Dismissable

/** Dialog button clicks; action 6 is the delete-account "No": the confirmation closes. */
class DialogButtonListener(val action: Int, val target: Any?, val argument: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 6) (argument as Dismissable).dismiss()
    }
}
