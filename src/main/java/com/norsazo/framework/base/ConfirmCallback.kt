/*
 * Callback run when the user confirms, with no arguments.
 */
package com.norsazo.framework.base

interface ConfirmCallback {
    fun onConfirm()
}
