package com.norsazo.views.fragments.stores.interfaces

/** Receives the filters the user selected. */
interface FilterSelectionListener {
    fun onFiltersSelected(v: List<*>)
}
