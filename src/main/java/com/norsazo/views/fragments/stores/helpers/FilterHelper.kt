package com.norsazo.views.fragments.stores.helpers

import com.norsazo.views.fragments.stores.interfaces.FilterSelectionListener

/** Filter helpers; [Listener] is the filter-selection listener under its older name. */
object FilterHelper {
    interface Listener : FilterSelectionListener
}
