package app.ui.listeners

import android.view.View
import com.norsazo.framework.base.Dismissable

/** Dialog close (X) clicks; action 9 closes the delete-account confirmation. */
class DialogCloseListener(val action: Int, val target: Any?, val argument: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 9) (argument as Dismissable).dismiss()
    }
}
