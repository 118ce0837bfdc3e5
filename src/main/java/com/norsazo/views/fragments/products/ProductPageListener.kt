package com.norsazo.views.fragments.products

/** A click that runs the pending action of a products page (ClickDispatcher2 kind 14). */
class ProductPageListener(@JvmField val fragment: PendingActionHost) {
    /** A page holding an action to run on the next click. */
    interface PendingActionHost {
        val pendingAction: PendingAction
    }

    fun interface PendingAction {
        fun execute()
    }
}
