/*
 * Callback for a single action with no arguments or result.
 */
package com.norsazo.framework.base

interface ActionCallback {
    fun onAction()
}
