/*
 * Runs one deferred action chosen by taskId. Each branch casts target and payload to the types it
 * expects, so a caller must pair each id with matching objects or run throws ClassCastException.
 * Branches 0 and 1 remove or add a user through the RegistrationViewModel repositories. The middle
 * branches hand work to Facebook, Firebase and datatransport classes. Any id outside 0 to 6 falls
 * through to the player listener loop. run keeps no state of its own and reads only the three
 * constructor values.
 */
package com.norsazo.viewmodels.fragmentviewmodel

import android.database.SQLException
import android.util.Log
import com.norsazo.entity.myidea.User
import com.google.android.datatransport.e
import com.google.firebase.abt.AbtException
import java.util.Date
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several deferred actions, selected by [taskId], on [target] with [payload].
 */
class ActionRunnable(val taskId: Int, val target: Any?, val payload: Any?): Runnable {

    override fun run() {

        when (taskId) {
            0 -> {
                val viewModel = target as RegistrationViewModel
                val user = payload as User
                // Both deletions use the same User: first its own row, then the visualisations
                // matched by its userId.
                viewModel.userRepository.deleteUser(user)
                viewModel.myIdeasRepository.deleteMyIdeasVisualizationForUser(user.userId)
            }

            1 -> {
                val viewModel = target as RegistrationViewModel
                viewModel.userRepository.insertUser(payload as User)
            }

            2 -> {
                val queriedEvent = target as String
                val buttonText = payload as String
                com.facebook.appevents.suggestedevents.h_2.a_2.c(queriedEvent, buttonText, FloatArray(0))
            }

            3 -> {
                // The listener is the map entry's key; the entry's value is never read.
                val entry = target as Map.Entry<*, *>
                val event = payload as com.google.firebase.events.a_2
                (entry.key as com.google.firebase.events.b_2).a(event)
            }

            4 -> {
                val sender = target as com.google.firebase.crashlytics.internal.send.c_2
                val latch = payload as CountDownLatch
                try {
                    val transport = sender.h
                    val priority = e.HIGHEST
                    // Only a transport that is an instance of runtime.u gets the context built
                    // with e.HIGHEST; any other object leads to the warning branch instead.
                    if (transport is com.google.android.datatransport.runtime.u<*>) {
                        val transportContext = transport.a.e(priority)
                        com.google.android.datatransport.runtime.w.a().d.a(transportContext, 1)
                    } else {
                        val tag = com.google.android.datatransport.runtime.logging.a_2.c("ForcedSender")
                        // The warning text is only built when warnings are
                        // loggable for this tag.
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (ignored: SQLException) {
                }
                // Reached after the try whether the branch sent, warned or swallowed an
                // SQLException, so a thread waiting on the latch is released in each of those
                // cases.
                latch.countDown()
            }

            5 -> {
                val manager = target as com.google.firebase.inappmessaging.internal.a_2
                val experiment = payload as com.google.firebase.inappmessaging.k
                try {
                    androidx.activity.q.H("Updating active experiment: " + experiment.toString())
                    // The experiment's six fields are copied into a new abt.a_2, with C() wrapped
                    // as a Date. An AbtException from the call is logged under FIAM.Headless and
                    // not rethrown.
                    manager.a.a(com.google.firebase.abt.a_2(experiment.B(), experiment.G(), experiment.E(), Date(experiment.C()), experiment.F(), experiment.D()))
                } catch (exception: AbtException) {
                    Log.e("FIAM.Headless",
                            "Unable to set experiment as active with ABT, missing analytics?\n" + exception.message)
                }
            }

            6 -> {
                target as com.google.firebase.inappmessaging.internal.k.e
                throw NullPointerException()
            }

            else -> {
                val player = target as com.pierfrancescosoffritti.androidyoutubeplayer.core.player.i_2
                val playerError = payload as com.pierfrancescosoffritti.androidyoutubeplayer.core.player.c_2
                // Every listener receives the player's instance and the same error, in iterator
                // order.
                val iterator = player.a.listeners.iterator()
                while (iterator.hasNext()) {
                    iterator.next().j(player.a.instance, playerError)
                }
            }
        }
    }
}
