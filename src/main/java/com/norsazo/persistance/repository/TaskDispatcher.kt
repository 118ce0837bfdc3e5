/*
 * Bundles several unrelated callbacks into one class, with first and second holding the objects
 * each callback needs and type choosing a branch only inside apply. Each override casts first and
 * second to the types its own interface expects, so an instance works only through the interface
 * it was built for; any other call fails with ClassCastException. apply merges colour lists,
 * rebuilds and stores a filtered impression list, or builds an RxJava chain over a campaign
 * response. The remaining overrides show an animated view, store a model and file on a holder and
 * run its callback, start a background task once, or call a storage method.
 */
package com.norsazo.persistance.repository

import android.view.View
import android.view.animation.Animation

import androidx.activity.q
import androidx.appcompat.widget.z0

import com.norsazo.nixcolorscanner.ScannerFunction
import com.norsazo.nixcolorscanner.ScannerOperator
import com.norsazo.utils.AnimationUtil
import com.norsazo.utils.DispatchingAction
import com.norsazo.viewmodels.fragmentviewmodel.MultiCallback
import com.norsazo.views.fragments.AnimatedFragment
import com.facebook.f0
import com.google.android.datatransport.runtime.s
import com.google.android.datatransport.runtime.synchronization.a_2
import com.google.firebase.inappmessaging.internal.l0
import com.google.firebase.inappmessaging.internal.n0
import com.google.firebase.inappmessaging.internal.x
import com.google.protobuf.Internal

import io.reactivex.functions.Function
import io.reactivex.internal.operators.observable.ObservableFilter

import java.io.File

class TaskDispatcher(val type: Int, val first: Any?, val second: Any?) : Function<Any, Any>, AnimationUtil.Callback,
    com.facebook.appevents.codeless.h_2.a_2, com.facebook.appevents.internal.h_2.a_2, a_2.a_3<Any?> {

    /**
     * Stores the model as g and the file as f before running h, so a callback that reads them sees
     * both; if h is null nothing runs.
     */
    override fun a(file: File) {
        val slave = this.first as com.facebook.appevents.ml.c_2.b_2
        val model = this.second as com.facebook.appevents.ml.b_2
        slave.g = model
        slave.f = file
        val onPostExecute = slave.h
        onPostExecute?.run()
    }

    /**
     * Only codes 0 and 5 have their own branch; every other code, including 1 to 4, takes the last
     * branch.
     */
    override fun apply(result: Any): Any {
        when (this.type) {
            0 -> {
                val templateList = this.second as List<Any?>
                val answersList = result as List<Any?>
                // first must be the MyIdeaColorsRepository; second is passed as the template list
                // and the incoming value as the answers list, in that order.
                return MyIdeaColorsRepository.combineColors(this.first as MyIdeaColorsRepository, templateList, answersList)
            }

            5 -> {
                val storageClient = this.first as x
                val debugMessages = this.second as HashSet<*>
                val existingImpressionsResponse = result as com.google.internal.firebase.inappmessaging.v1.sdkserving.b_2
                q.H("Existing impressions: $existingImpressionsResponse")
                val newClearedImpressionsBuilder = com.google.internal.firebase.inappmessaging.v1.sdkserving.b_2.D()
                // Keep only the impressions whose id is not in the given set
                for (currentImpression in existingImpressionsResponse.B() as Internal.ProtobufList<com.google.internal.firebase.inappmessaging.v1.sdkserving.a_2>) {
                    if (!debugMessages.contains(currentImpression.C())) {
                        // Each kept impression goes through m() and then the static A, with the
                        // builder's b as the second argument, once per impression.
                        newClearedImpressionsBuilder.m()
                        com.google.internal.firebase.inappmessaging.v1.sdkserving.b_2.A(currentImpression,
                            newClearedImpressionsBuilder.b as com.google.internal.firebase.inappmessaging.v1.sdkserving.b_2)
                    }
                }
                val newClearedImpressions = newClearedImpressionsBuilder.j() as com.google.internal.firebase.inappmessaging.v1.sdkserving.b_2
                q.H("New cleared impression list: $newClearedImpressions")
                val storage = storageClient.a
                // Nothing here touches storage yet: the write with DispatchingAction code 2 runs
                // only when the returned Completable is subscribed.
                val writeAction = DispatchingAction(2, storage, newClearedImpressions)
                val completable = io.reactivex.internal.operators.completable.CompletableFromCallable(writeAction)
                val clearAction = com.google.firebase.inappmessaging.internal.o(1, storageClient, newClearedImpressions)
                val noOp = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
                // In CompletablePeek the fourth argument is the onComplete hook, so the o action
                // with the new list runs only after the write succeeds and never on error; every
                // other hook is a no-op.
                return io.reactivex.internal.operators.completable.CompletablePeek(completable, noOp, noOp, clearAction, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
            }

            else -> {
                val inAppClient = this.first as n0
                val triggeredInAppMessage = this.second as com.google.firebase.inappmessaging.model.n
                val taskResponse = result as l0
                // C is called right away with the message's b() and the client's b(), before
                // anyone subscribes; the stream then carries that single value through the
                // ScannerFunction(4, ...) filter.
                val campaignResponseData = io.reactivex.Observable.just(taskResponse.C(triggeredInAppMessage.b(), inAppClient.b()))
                val filter = ScannerFunction(4, inAppClient, triggeredInAppMessage)
                val dataAfterImpressionError = ObservableFilter(campaignResponseData, filter)
                val fallbackData = io.reactivex.Observable.just(inAppClient.b())
                // If the filter drops the value, the stream emits inAppClient.b() instead, so
                // exactly one value reaches the map step.
                val reportsFilteredData = io.reactivex.internal.operators.observable.ObservableSwitchIfEmpty(dataAfterImpressionError, fallbackData)
                val mapper = ScannerOperator(5, taskResponse, triggeredInAppMessage)
                val filteredUpdatedCampaignList = io.reactivex.internal.operators.observable.ObservableMap(reportsFilteredData, mapper)
                // MultiCallback with kind 10 takes the last branch of its apply, so each mapped
                // value becomes a Completable that writes it to the client's storage.
                val completion = MultiCallback(inAppClient, 10)
                return filteredUpdatedCampaignList.flatMapCompletable(completion as io.reactivex.functions.Function<Any?, io.reactivex.CompletableSource>)
            }
        }
    }

    override fun onDone() {
        val profile = this.first as AnimatedFragment
        val anim = this.second as Animation
        profile.binding.animatedView.visibility = View.VISIBLE
        profile.binding.animatedView.animation = anim
    }

    /**
     * Returns at once when the guard a_2.b is true for the codeless class; past that point every
     * Throwable goes to a_2.a instead of reaching the caller.
     */
    override fun c() {
        val showAlert = this.first as com.facebook.internal.o?
        val mobileAppId = this.second as String?
        if (com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.codeless.c_2::class.java)) {
            return
        }
        try {
            var hasInstrument = false
            // A null first simply leaves enableCodeless false, so nothing is started.
            val enableCodeless = showAlert != null && showAlert.g
            // hasInstrument stays false if the f0 guard is set or the f0 calls throw, and that
            // alone is enough to skip the start below.
            if (!com.facebook.internal.instrument.crashshield.a_2.b(f0::class.java)) {
                try {
                    f0.a.d()
                    hasInstrument = f0.h.a()
                } catch (ex: Throwable) {
                    com.facebook.internal.instrument.crashshield.a_2.a(f0::class.java, ex)
                }
            }
            if (enableCodeless && hasInstrument) {
                val codelessManager = com.facebook.appevents.codeless.c_2.a
                if (!com.facebook.internal.instrument.crashshield.a_2.b(codelessManager)) {
                    try {
                        // Start only once
                        if (!com.facebook.appevents.codeless.c_2.h) {
                            // The flag is set before the task is queued, so a later call skips the
                            // start even while the first task is still running.
                            com.facebook.appevents.codeless.c_2.h = true
                            // mobileAppId may be null; it goes to z0 with code 6, which runs on
                            // the executor from n.c().
                            com.facebook.n.c().execute(z0(mobileAppId, 6))
                        }
                    } catch (ex: Throwable) {
                        com.facebook.internal.instrument.crashshield.a_2.a(codelessManager, ex)
                    }
                }
            }
        } catch (ex: Throwable) {
            com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.codeless.c_2::class.java, ex)
        }
    }

    /**
     * Returns whatever c.B gives for the event in second; first only supplies the object that
     * holds c.
     */
    override fun k(): Any? {
        val sqlDelete = this.first as com.google.android.datatransport.runtime.scheduling.jobscheduling.i_2
        val saveEvent = this.second as s
        val transaction = sqlDelete.c.B(saveEvent)
        return transaction
    }
}
