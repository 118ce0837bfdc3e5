/*
 * Runs one of ten actions chosen by type, casting target and arg to what each action needs. Types
 * 0 and 1 forward arg to a callback, 4 moves a drawable into a cache and hands it to each pending
 * entry, and 5 picks a ViewPager page from fragment arguments. Type 6 sends an install request and
 * saves its time once per application id, 7 and 8 pass values to listed objects, and any other
 * type runs a Callable and reports its result or exception to the deferred's outer instance.
 */
package app.localization

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.Pair
import androidx.fragment.app.strictmode.Violation
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.viewpager.widget.ViewPager
import com.norsazo.views.fragments.colours.ColoursFragment
import com.facebook.FacebookException
import com.facebook.appevents.l
import com.facebook.n
import com.facebook.o
import com.facebook.t
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Runs one of several small tasks, chosen by [type], on [target] and [arg].
 */
class TaskRunnable(
    val type: Int,
    val target: Any?,
    val arg: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as OTCallback).onSuccess(arg as OTResponse?)
            // A null arg fails the cast to the non-null Typeface before the callback is reached.
            1 -> (target as androidx.core.content.res.ResourcesCompat.FontCallback).onFontRetrieved(arg as Typeface)
            2 -> {
                val policy = target as androidx.fragment.app.strictmode.FragmentStrictMode.OnViolationListener
                val violation = arg as Violation
                // This task always fails.
                throw NullPointerException()
            }
            3 -> {
                target as SupportSQLiteDatabase
                ArrayList<Any>(0)
                // This task always fails.
                throw NullPointerException()
            }
            4 -> {
                val logoTask = target as com.adyen.checkout.components.api.f_2
                val drawable = arg as BitmapDrawable

                val cache = logoTask.c
                val url = logoTask.d

                // Both updates happen under the cache's lock, so code holding that lock sees the
                // url removed from a_5 and added to d in one step.
                synchronized(cache) {
                    cache.a_5.remove(url)
                    cache.d.put(url, drawable)
                }

                // Each entry in e gets b with the drawable, and the list is then cleared, all
                // under the task's lock, so an entry present now is called once by this branch.
                synchronized(logoTask) {
                    logoTask.e.forEach {
                        it.b(drawable)
                    }

                    logoTask.e.clear()
                }
            }
            5 -> {
                val fragment = target as ColoursFragment
                val tabPager = arg as ViewPager?
                if (fragment.arguments!!.containsKey("launch_page")) {
                    val launchPageTab = fragment.arguments!!.getString(
                        "launch_page",
                        ""
                    )
                    // The tab's index in tabIdentifier, or 0 when that list is null, is replaced
                    // by launchPage when that is positive; for tabs [a, b, c], tab b and
                    // launchPage 0 the item is 1, and with launchPage 2 it is 2.
                    tabPager!!.currentItem =
                        (fragment.viewModel.tabIdentifier
                            ?.indexOf(launchPageTab) ?: 0)
                            .let { if (fragment.launchPage > 0) fragment.launchPage else it }
                    // Only a resulting page of 0 triggers getAnalyticsNameAndSave with the tab
                    // name.
                    if (tabPager.currentItem == 0) {
                        fragment.getAnalyticsNameAndSave(launchPageTab ?: "")
                    }
                }
            }
            6 -> {
                val context = target as Context
                val applicationId = arg as String

                val sdk = n.a
                if (!com.facebook.internal.instrument.crashshield.a_2.b(sdk)) {
                    try {
                        try {
                            val attribution = com.facebook.internal.a_2.a_3.a(context)
                            val preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)
                            // Each applicationId gets its own key, and a stored 0 means no ping
                            // time has been saved.
                            val pingKey = "ping$applicationId"
                            val lastPing = preferences.getLong(pingKey, 0L)
                            val installEvent: JSONObject = try {
                                com.facebook.appevents.internal.f_2.a(
                                    com.facebook.appevents.internal.f_2.a_2.MOBILE_INSTALL_EVENT,
                                    attribution,
                                    l.a_2.a(context),
                                    n.f(context),
                                    context
                                )
                            } catch (e: JSONException) {
                                // This FacebookException is itself an Exception, so the
                                // surrounding catch swallows it and nothing is stored.
                                throw FacebookException("An error occurred while publishing install.", e)
                            }
                            // For applicationId "123" the path is "123/activities".
                            val path = String.format("%s/activities", applicationId)
                            val request = o.c_2.h(null, path, installEvent, null)
                            // The ping time is stored only on the first successful ping.
                            if (lastPing == 0L && request.c().c == null) {
                                // Because && short-circuits, request.c() runs only when lastPing
                                // is 0; a non-null c on its result leaves the time unsaved.
                                val editor = preferences.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                editor.apply()
                            }
                        } catch (e: Exception) {
                            // A failed install ping is ignored.
                        }
                    } catch (e: Throwable) {
                        com.facebook.internal.instrument.crashshield.a_2.a(sdk, e)
                    }
                }
            }
            7 -> {
                val identifiers = target as ArrayList<Pair<o.b_2, t>>
                val requests = arg as com.facebook.s

                // Every pair's first element receives b with its second before any element of
                // requests.d is called with requests.
                identifiers.forEach {
                    it.first.b(it.second)
                }

                requests.d.forEach {
                    it.b(requests)
                }
            }
            8 -> {
                val identifiers = target as com.facebook.appevents.iap.g?
                val requests = arg as Runnable?

                if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.iap.g::class.java)) {
                    try {
                        // A copy of r is passed, so the callee gets a list unaffected by later
                        // changes to r; a null target or Runnable throws and is reported by the
                        // catch.
                        identifiers!!.d(ArrayList(identifiers.r), requests!!)
                    } catch (e: Throwable) {
                        com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.iap.g::class.java, e)
                    }
                }
            }
            else -> {
                val task = target as Callable<*>?
                val deferred = arg as com.google.firebase.concurrent.`i_2$a`?

                try {
                    // A result goes to v and an Exception to w on the deferred's outer instance; a
                    // null task throws NullPointerException, which is an Exception, so w receives
                    // it too.
                    val result = task!!.call()
                    deferred!!.`this$0`.v(result)
                } catch (ex: Exception) {
                    deferred!!.`this$0`.w(ex)
                }
            }
        }
    }
}
