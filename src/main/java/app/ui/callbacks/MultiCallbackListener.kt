/*
 * Implements many callback interfaces in one class, so one instance serves whichever interface it
 * is registered under, with behaviour chosen by target and the integer kind. apply serves RxJava
 * mapping: building pillars (5), starting colour requests (6), failing a task (12), and otherwise
 * returning target itself. c reacts to text edits in payment inputs by kind. The other overrides
 * ignore kind and cast target to one fixed type, so a target that does not match the interface in
 * use throws ClassCastException when the callback fires.
 */
package app.ui.callbacks

import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable

import com.adyen.checkout.card.ui.AddressFormInput
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.norsazo.framework.base.SimpleSearchEditText
import com.norsazo.model.ColorPillar
import com.norsazo.model.FixedColours
import com.norsazo.utils.ImagePickerUtil
import com.norsazo.utils.KeyboardUtils
import com.norsazo.viewmodels.ColourPillarsViewModel
import com.norsazo.viewmodels.fragmentviewmodel.ColourListViewModel
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.colours.ColoursSearchFragment
import com.norsazo.views.fragments.colourscannerplus.ColourScannerPlusFragment
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import java.io.IOException
import java.util.ArrayList

/**
 * kind is read only by apply and c; the remaining callbacks depend on target alone.
 */
class MultiCallbackListener(
    val target: Any,
    val kind: Int,
) :
    AdyenTextInputEditText.b_2,
    Function<Any, Any>,
    MainActivity.ImageSelectionListener,
    SimpleSearchEditText.SearchListener,
    ImagePickerUtil.OnImageSelected,
    com.google.android.gms.maps.a_2.b_2,
    SynchronizationGuard.CriticalSection<Any?>,
    Predicate<Any>,
    Response.ErrorListener {
    override fun apply(p0: Any): Any {
        return when (kind) {
            // Kind 5 turns an array of colour lists into one ColorPillar per index; for a
            // 3-element array, pillars 0, 1 and 2 get their image names from
            // getPillarImageName(0), (1) and (2) and the matching list.
            5 -> {
                val vm = target as ColourPillarsViewModel
                val s = p0 as Array<*>
                val back = ArrayList<ColorPillar>()
                for (i in s.indices) {
                    val pillar = ColorPillar()
                    pillar.imageName = vm.repository.getPillarImageName(i)
                    // The cast checks only that the element is an ArrayList; its element type is
                    // not checked, so a list holding other objects fails later, when an entry is
                    // read as FixedColours.
                    pillar.setColorList(s[i] as ArrayList<FixedColours>)
                    back.add(pillar)
                }
                back
            }
            6 -> {
                val vm = target as ColourListViewModel
                // Kind 6 returns an Observable: with matches it zips the per-colour requests,
                // subscribes on the io scheduler and delivers on the main thread; with no matches
                // it emits one empty list at once.
                val matches = p0 as List<String>
                if (matches.size > 0) {
                    io.reactivex.Observable.zip(vm.buildColourRequests(matches), androidx.room.ColourListJoiner(2))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                } else {
                    io.reactivex.Observable.just(ArrayList<Int>())
                }
            }
            // Kind 12 passes the throwable to the task source's a, wrapping one that is not an
            // Exception, such as an Error, in RuntimeException first, and then returns an empty
            // Maybe.
            12 -> {
                val taskSource = target as com.google.android.gms.tasks.k<*>
                val exception = p0 as Throwable
                if (exception is Exception) {
                    taskSource.a(exception)
                } else {
                    taskSource.a(RuntimeException(exception))
                }
                io.reactivex.internal.operators.maybe.MaybeEmpty.INSTANCE
            }
            else -> {
                // The incoming value is ignored; the held conditions are passed on.
                target as com.google.internal.firebase.inappmessaging.v1.b_2
            }
        }
    }

    /**
     * Runs on each text edit; kind picks which payment view's state takes the new text. Kinds 1, 3
     * and the default then clear an error with setError(null), while kind 2 hands the edit
     * entirely to AddressFormInput.k.
     */
    override fun c(editable: Editable) {
        when (kind) {
            1 -> {
                val bacsFragment = (target as com.adyen.checkout.bacs.k)
                val holderState = (bacsFragment.component as com.adyen.checkout.bacs.a_2).i
                // toString takes a copy of the current text, so later edits reach the state only
                // through the next call.
                holderState.d = editable.toString()
                bacsFragment.h()
                with(bacsFragment.c) {
                    j.setError(null)
                }
            }

            2 -> {
                AddressFormInput.k(target as AddressFormInput, editable)
            }

            3 -> {
                val giftCardView = (target as com.adyen.checkout.giftcard.i_2)
                val outputData = giftCardView.d
                val editText = giftCardView.c.b.rawValue
                outputData.a_5 = editText
                (giftCardView.component as com.adyen.checkout.giftcard.a_2).n(giftCardView.d)
                with(giftCardView.c) {
                    d.setError(null)
                }
            }

            else -> {
                // Any kind other than 1, 2 or 3 reaches this branch and casts target to sepa.f_2.
                val sepaInputFragment = (target as com.adyen.checkout.sepa.f_2)
                sepaInputFragment.c.b =
                    sepaInputFragment.g.rawValue
                (sepaInputFragment.component as com.adyen.checkout.sepa.b_2).n(sepaInputFragment.c)
                sepaInputFragment.e.setError(null)
            }
        }
    }

    /**
     * The bitmap argument is ignored and the image is reloaded from the Uri. If an IOException
     * occurs, nothing changes: the earlier image and its selection stay.
     */
    override fun onImageSelected(p0: Uri?, bitmap: Bitmap?) {
        val colourScannerPlusFragment = target as ColourScannerPlusFragment
        try {
            // use closes the input stream after decoding, even when decoding throws; a null Uri or
            // a null stream throws here rather than being caught as an IOException.
            colourScannerPlusFragment.scannedBitmap =
                colourScannerPlusFragment.activity!!.contentResolver.openInputStream(p0!!)!!.use {
                    android.graphics.BitmapFactory.decodeStream(it)
                }
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        colourScannerPlusFragment.getExifData(p0, colourScannerPlusFragment.scannedBitmap)

        // decodeStream returns null for data it cannot decode; the old selection and markers then
        // stay and processImage does not run, though getExifData has already been called above.
        if (colourScannerPlusFragment.scannedBitmap != null) {
            // The previous selection, detected colours, markers and the shared
            // MainActivity.isColourPicked flag are reset before processImage, so no result from
            // the earlier image carries over.
            colourScannerPlusFragment.selectedColour = null
            colourScannerPlusFragment.detectedColours.clear()
            MainActivity.isColourPicked = false
            colourScannerPlusFragment.colourMarkers.clear()

            // The preview is sized from the static imageWidth and imageHeight before processImage
            // runs.
            colourScannerPlusFragment.binding!!.previewImage.getLayoutParams()
                .width = ColourScannerPlusFragment.imageWidth
            colourScannerPlusFragment.binding!!.previewImage.getLayoutParams()
                .height = ColourScannerPlusFragment.imageHeight

            colourScannerPlusFragment.processImage()
        }
    }

    override fun onSearchAction(eventAction: SimpleSearchEditText.SearchListener.Action) {
        val searchHandler = target as ColoursSearchFragment.SearchHandler
        // The check uses the enum ordinal, so reordering the Action constants changes which
        // action clears the search. A null action throws.
        if (eventAction!!.ordinal == 3) {
            searchHandler.fragment.resetSearch()
            KeyboardUtils.hideKeyboard(searchHandler.fragment.binding.searchField)
            searchHandler.fragment.binding.searchField.text.clear()
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        (target as com.usabilla.sdk.ubform.net.http.l)
            .a(com.usabilla.sdk.ubform.net.http.j(error))
    }

    override fun execute(): Any? {
        return (target as com.google.android.datatransport.runtime.scheduling.persistence.c_2).l()
    }

    /**
     * Returns true when the event is ON_FOREGROUND and D() holds, or when any campaign's B() text
     * or A().B() equals the event name. For "purchase" with a match on the second entry, the loop
     * logs and returns true there; with no match it returns false.
     */
    override fun test(p0: Any?): Boolean {
        val eventName = target as String
        val triggeringConditions = (p0 as com.google.internal.firebase.inappmessaging.v1.b_2)
        if (eventName == "ON_FOREGROUND" && triggeringConditions.D()) {
            return true
        }

        for (
        inAppMessageCampaign in
        triggeringConditions.G() as com.google.protobuf.Internal.ProtobufList<com.google.firebase.inappmessaging.g>
        ) {
            val actionProto = inAppMessageCampaign.B()
            if (actionProto.toString().equals(eventName) ||
                inAppMessageCampaign.A().B().equals(eventName)
            ) {
                androidx.activity.q.H(
                    String.format("The event %s is contained in the list of triggers", eventName)
                )
                return true
            }
        }
        return false
    }
}
