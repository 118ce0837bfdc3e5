package app.ui.helpers

import androidx.lifecycle.LiveData

object ValueHolders {
    /** The value a LiveData holds (may be null); any other object as it is. */
    @JvmStatic
    fun valueOf(holder: Any?): Any? = if (holder is LiveData<*>) holder.value else holder
}
