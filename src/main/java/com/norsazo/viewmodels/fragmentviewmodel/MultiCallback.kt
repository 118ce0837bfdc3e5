/*
 * Gathers many callbacks for different libraries in one class. target holds the object each
 * callback works on, and kind chooses a branch only in the one-argument apply. Each override casts
 * target to the type its own interface needs, so an instance built for one role throws
 * ClassCastException when called through another. The roles include finishing an RxJava Maybe,
 * writing an in-app response to storage, UI updates after animations and image picks, passing
 * screenshot results on, sending bytes through a transport, storing a Crashlytics component,
 * cleaning up after report delivery, joining two lists and calling storage methods.
 */
package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View

import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.utils.AnimationUtil
import com.norsazo.utils.DispatchingAction
import com.norsazo.utils.ImagePickerUtil
import com.norsazo.viewmodels.BitmapTask
import com.norsazo.views.fragments.AnimatedFragment
import com.norsazo.views.fragments.userprofile.UserProfileFragment
import com.usabilla.sdk.ubform.screenshot.UbScreenshotActivity

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import java.io.File
import java.util.stream.Collectors

class MultiCallback(val target: Any?, val kind: Int) : BiFunction<Any, Any, Any>, Function<Any, Any>,
    AnimationUtil.Callback, ImagePickerUtil.OnImageSelected,
    com.google.android.datatransport.runtime.synchronization.a_2.a_3<Any?>,
    com.google.firebase.inject.a_2.a_3<Any?>,
    com.google.android.gms.tasks.c_2<Any?, Any?>, com.google.android.gms.tasks.g<Any?>,
    com.google.firebase.inappmessaging.internal.e0.b_2, androidx.activity.result.ActivityResultCallback<Any?> {

    /**
     * On a disposed emitter nothing but the final onComplete call happens; otherwise null data
     * becomes onError with a NullPointerException and any other value goes to onSuccess.
     */
    override fun a(data: Any?) {
        val emitter = this.target as io.reactivex.MaybeEmitter<Any?>
        val current = if (emitter.isDisposed) io.reactivex.internal.disposables.DisposableHelper.DISPOSED else null
        val disposed = io.reactivex.internal.disposables.DisposableHelper.DISPOSED
        if (current !== disposed) {
            val previousValue = current as io.reactivex.disposables.Disposable?
            if (previousValue !== disposed) {
                try {
                    if (data == null) {
                        emitter.onError(NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."))
                    } else {
                        emitter.onSuccess(data)
                    }
                } finally {
                    if (previousValue != null) {
                        previousValue.dispose()
                    }
                }
            }
        }
        // This call runs on every path, including right after onSuccess or onError.
        emitter.onComplete()
    }

    /**
     * Kind 1 maps each element with ItemMapper(0) into a new ArrayList; every other kind treats
     * target as the in-app client and returns a Completable that stores the result.
     */
    override fun apply(result: Any): Any {
        when (this.kind) {
            1 -> {
                val types = result as List<Any?>
                return types.stream().map(ItemMapper(0))
                    .collect(Collectors.toCollection { ArrayList<Any?>() })
            }

            else -> {
                val triggeredInAppMessage = this.target as com.google.firebase.inappmessaging.internal.n0
                val taskResponse = result as com.google.firebase.inappmessaging.internal.l0
                val storage = triggeredInAppMessage.a
                val writeAction = DispatchingAction(2, storage, taskResponse)
                val maybeComplete = io.reactivex.internal.operators.completable.CompletableFromCallable(writeAction)
                val onComplete = com.google.firebase.inappmessaging.internal.m0(triggeredInAppMessage, taskResponse)
                val noOp = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
                // The write runs only on subscription; m0 sits in the onComplete hook, so it runs
                // after a successful write and is skipped on error.
                return io.reactivex.internal.operators.completable.CompletablePeek(maybeComplete, noOp, noOp, onComplete, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
            }
        }
    }

    override fun onDone() {
        val profile = this.target as AnimatedFragment
        // GONE also removes the view from layout, unlike INVISIBLE.
        profile.binding.hiddenView.visibility = View.GONE
    }

    /**
     * Any result other than RESULT_OK closes the activity. With RESULT_OK, a dataString is passed
     * on with code 2, and otherwise the file held in s is passed with code 1.
     */
    override fun onActivityResult(result: Any?) {
        val cropActivity = this.target as UbScreenshotActivity
        val returnActivityResult = result as androidx.activity.result.ActivityResult
        if (returnActivityResult.resultCode == Activity.RESULT_OK) {
            // Prefer the picked image, else the captured file
            val data = returnActivityResult.data
            if (data != null) {
                val preexistingImageUri = data.dataString
                if (preexistingImageUri != null) {
                    val updatedImageUri = Uri.parse(preexistingImageUri)
                    cropActivity.y(
                        com.usabilla.sdk.ubform.screenshot.annotation.d_2.a_2.a(
                            updatedImageUri, 2
                        )
                    )
                    return
                }
            }
            // If there is no dataString and no captured file, nothing is passed on and the
            // activity stays open.
            val capturedImageFile = cropActivity.s.value as File?
            if (capturedImageFile != null) {
                val capturedImageUri = Uri.fromFile(capturedImageFile)
                cropActivity.y(
                    com.usabilla.sdk.ubform.screenshot.annotation.d_2.a_2.a(
                        capturedImageUri,
                        1
                    )
                )
            }
        } else {
            cropActivity.finish()
        }
    }

    override fun onImageSelected(uri: Uri?, bitmap: Bitmap?) {
        val userProfileFragment = this.target as UserProfileFragment
        val viewModel = userProfileFragment.viewModel
        val saveTask = BitmapTask(viewModel, bitmap, 0)
        // The save runs on the io scheduler, and the view updates below do not wait for it; the
        // subscription is added to the view model's disposables.
        val disposable = io.reactivex.internal.operators.observable.ObservableFromCallable(saveTask)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe()
        viewModel.disposables.add(disposable)

        userProfileFragment.binding.profileImage.setImageBitmap(bitmap)
        userProfileFragment.binding.editImageButton.setBackgroundResource(R.drawable.ic_edit_profile_image)
        userProfileFragment.applyProfileImage(bitmap)
    }

    /**
     * target must be both h_2 and the runtime u. The bytes are wrapped with e.DEFAULT and a null
     * third argument, then scheduled with ScheduleCallback(2) as the callback.
     */
    override fun e(data: ByteArray) {
        val transport = this.target as com.google.android.datatransport.h_2
        val event = com.google.android.datatransport.a_2(
            data,
            com.google.android.datatransport.e.DEFAULT,
            null
        )
        val runtimeTransport = transport as com.google.android.datatransport.runtime.u<*>
        runtimeTransport.a(event, ScheduleCallback(2))
    }

    override fun f(handle: com.google.firebase.inject.b_2<Any?>) {
        val provider = this.target as com.google.firebase.crashlytics.internal.c_2
        // The debug line is written only when the FirebaseCrashlytics tag is loggable at DEBUG;
        // storing the component does not depend on it.
        if (Log.isLoggable(
                "FirebaseCrashlytics",
                Log.DEBUG
            )
        ) {
            Log.d(
                "FirebaseCrashlytics",
                "Crashlytics native component now available.",
                null
            )
        }
        provider.b.set(handle.get() as com.google.firebase.crashlytics.internal.a_2)
    }

    /**
     * Only begins the transaction and returns null; the caller has to end it on the same database.
     */
    fun beginDatabaseTransaction(): Any? {
        val dbTransaction = this.target as SQLiteDatabase
        dbTransaction.beginTransaction()
        return null
    }

    /**
     * Returns true whenever task.p() holds, even if deleting the report file fails, since that
     * only logs a warning. A failed task logs task.k() as the cause and returns false.
     */
    override fun then(task: com.google.android.gms.tasks.j<Any?>): Any? {
        var onSuccess: Boolean
        if (task.p()) {
            val reportedData = task.l() as com.google.firebase.crashlytics.internal.common.d0
            val logger = androidx.privacysandbox.ads.adservices.java.internal.c_2.e
            logger.d(
                "Crashlytics report successfully enqueued to DataTransport: " + reportedData.c()
            )
            val reportFile = reportedData.b()
            val reportDeleted = reportFile.delete()
            if (reportDeleted) {
                logger.d(
                    "Deleted report file: " + reportFile.path
                )
            } else {
                var s = "Crashlytics could not delete report file: " + reportFile.path
                logger.h(
                    s, null
                )
            }
            onSuccess = true
        } else {
            Log.w(
                "FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.k()
            )
            onSuccess = false
        }
        return onSuccess
    }

    /**
     * Joins the lists in order, initial items first, and keeps duplicates; for example [a, b] and
     * [b, c] give [a, b, b, c].
     */
    override fun apply(initialImpressions: Any, result: Any): Any {
        val existingImpressions = initialImpressions as List<Any?>
        val currentImpressions = result as List<Any?>
        val impressionsToRemove = ArrayList<Any?>()
        impressionsToRemove.addAll(existingImpressions)
        impressionsToRemove.addAll(currentImpressions)
        return impressionsToRemove
    }

    /**
     * Returns whatever a() gives on the target; target must be the persistence d_2 or the cast
     * fails.
     */
    override fun k(): Any? {
        val sqlDelete = this.target as com.google.android.datatransport.runtime.scheduling.persistence.d_2
        val transaction = sqlDelete.a()
        return transaction
    }
}
