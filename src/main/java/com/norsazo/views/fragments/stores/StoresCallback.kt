package com.norsazo.views.fragments.stores

/** Holds the filter screen whose checked filters a FilterSelectionListener stores. */
class StoresCallback(val fragment: StoreFilterFragment)
