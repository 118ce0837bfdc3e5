/*
 * Runs one deferred action chosen by taskId, casting target and payload to the types each branch
 * needs. Ids 0 to 3 have their own branches, and every other id passes a MotionEvent to
 * ArSessionFragment.handleTouchEvent. Branches 2 and 3 catch Exception, so a failure is passed on
 * rather than thrown out of run.
 */
package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.MotionEvent
import com.google.firebase.concurrent.`i_2$a`
import com.threeduniversum.akzo_ar.ArSessionFragment

/**
 * Runs one of several deferred actions, selected by [taskId], on [target] with [payload].
 */
class MultiTaskRunnable(val taskId: Int, val target: Any?, val payload: Any?) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                val fragment = target as ColoursFragment
                val arguments = payload as Bundle
                val launchPage = arguments.getString("launch_page", "")
                val pageKeys = fragment.pagerAdapter.pageKeys
                // A missing launch_page argument defaults to an empty string. With pageKeys ["a",
                // "b"] and "b", the pager moves to 1; a key not in the list gives indexOf's -1,
                // and null pageKeys gives 0.
                val index = if (pageKeys != null) pageKeys.indexOf(launchPage) else 0
                fragment.binding.viewPager.setCurrentItem(index)
            }

            1 -> {
                val callback = target as com.facebook.s.a_2
                payload as com.facebook.a0
                (callback as com.facebook.s.b_2).a()
            }

            2 -> {
                val task = target as Runnable
                val future = payload as com.google.firebase.concurrent.i_2.b_2
                try {
                    task.run()
                    (future as `i_2$a`).`this$0`.v(null)
                } catch (e: Exception) {
                    (future as `i_2$a`).`this$0`.w(e)
                }
            }

            3 -> {
                val store = target as com.google.firebase.messaging.n
                val taskSource = payload as com.google.android.gms.tasks.k<Any?>
                try {
                    taskSource.b(store.d())
                } catch (e: Exception) {
                    taskSource.a(e)
                }
            }

            else -> ArSessionFragment.handleTouchEvent(target as ArSessionFragment, payload as MotionEvent)
        }
    }
}
