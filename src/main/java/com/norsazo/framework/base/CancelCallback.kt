/*
 * Callback run when the user cancels, with no arguments.
 */
package com.norsazo.framework.base

interface CancelCallback {
    fun onCancel()
}
