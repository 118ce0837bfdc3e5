/*
 * Callback for a button click with no arguments or result.
 */
package com.norsazo.framework.base

interface ButtonCallback {
    fun onClicked()
}
