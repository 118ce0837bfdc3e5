/*
 * Wraps the order-history screen's loading view; hide uses GONE, so the view takes no layout
 * space.
 */
package com.norsazo.utils.orderhistory

import android.view.View

/** Holds the order-history screen's loading view. */
class OrderHistoryHelper(view: View) {

    class LoadingView(private val view: View) {
        fun show() {
            view.visibility = View.VISIBLE
        }

        fun hide() {
            view.visibility = View.GONE
        }
    }

    val loadingView = LoadingView(view)
}
