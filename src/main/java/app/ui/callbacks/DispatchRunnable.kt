/*
 * Runs deferred UI work chosen by the kind number given at construction, casting target to the
 * type that kind expects. A mismatched pair therefore throws ClassCastException only when the
 * runnable executes. The bodies restore saved search queries, refresh the options menu, scroll
 * views into place and notify listener collections.
 */
package app.ui.callbacks

import androidx.activity.ComponentActivity
import android.view.View
import app.consent.viewmodel.CallbackDispatcher
import io.grpc.internal.p2
import java.util.Collections

/**
 * Runnable whose [kind] selects the body that is run against [target].
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // Kinds other than 0 to 8 all take the final else branch.
        when (kind) {
            // Calling setQuery with submit set to true also submits the restored query, so the
            // search view's submit handling runs as well as the text change.
            0 -> {
                val fragment = target as PurposeListFragment
                fragment.binding!!.mainInfoLayout.purposeSearchView.setQuery(fragment.viewModel().searchQuery, true)
            }
            1 -> {
                val fragment = target as VendorListFragment
                fragment.requireBinding().mainInfoLayout.vendorSearchView.setQuery(fragment.viewModel().searchQuery, true)
            }
            2 -> (target as ComponentActivity).invalidateOptionsMenu()
            3 -> {
                target as androidx.sqlite.db.SupportSQLiteDatabase
                Collections.emptyList<Any>()
                // This path always fails.
                throw NullPointerException()
            }
            4 -> {
                val fragment = target as com.norsazo.views.fragments.colours.ColoursFragment
                // Scrolling to the tab layout's own width asks for an x past most of its content,
                // and the scroll view clamps that to its right end.
                fragment.binding.tabLayout.smoothScrollTo(fragment.binding.tabLayout.width, 0)
            }
            5 -> {
                val w = target as com.norsazo.views.fragments.products.ProductDetailFragment
                // fullScroll moves toward the bottom first, and the positions read afterwards are
                // the base for the offsets below.
                w.binding.scrollView.fullScroll(View.FOCUS_DOWN)
                val x = w.binding.scrollView.scrollX
                val maxY = w.scrollTargetY
                val y = w.binding.scrollView.scrollY
                // smoothScrollBy takes offsets from the current position. With scrollX 40, scrollY 100 and
                // scrollTargetY 300, it gets -40 and 200, ending at x 0 and y 300.
                w.binding.scrollView.smoothScrollBy(0 - x, maxY - y)
                // The pending flag is cleared once the scroll has been started, not when it
                // finishes.
                w.isScrollPending = false
            }
            6 -> {
                val k = target as com.google.android.datatransport.runtime.scheduling.jobscheduling.k
                k.d.k(CallbackDispatcher(k, 12))
            }
            7 -> {
                val iRun = target as com.pierfrancescosoffritti.androidyoutubeplayer.core.player.i_2
                // Each listener is called in turn with the same instance value.
                for (listener in iRun.a.listeners) {
                    listener.f(iRun.a.instance)
                }
            }
            8 -> {
                val mgr = target as com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.a_2
                for (listener in mgr.b) {
                    listener.b()
                }
            }
            else -> {
                val outer = (target as p2.c_2).`this$0`
                val b1 = outer.b
                val listener = outer.a_2()
                (b1 as io.grpc.internal.l).a(listener)
            }
        }
    }
}
