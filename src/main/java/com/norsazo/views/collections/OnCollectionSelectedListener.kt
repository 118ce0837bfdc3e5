package com.norsazo.views.collections

import com.norsazo.entity.colors.Collection

/** Told which colour collection the user picked. */
interface OnCollectionSelectedListener {
    fun onCollectionSelected(`object`: Collection?)
}
