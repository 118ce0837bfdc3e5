/*
 * Anything that can be closed by one dismiss call.
 */
package com.norsazo.framework.base

interface Dismissable {
    fun dismiss()
}
