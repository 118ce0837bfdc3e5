/*
 * Routes callbacks from payment input views, store loading, repositories, SQL and task chains to a
 * target object b. The selector a decides which type b is cast to and which step runs. Each method
 * assumes b matches the selector it is given, so a wrong pairing fails with a cast exception.
 * Store and text callbacks write the new data into the target and then clear errors or update view
 * state, while apply returns either a transformed value or the target itself.
 */
package androidx.room

import android.app.Activity
import android.os.Handler
import android.text.Editable
import android.view.View

import com.adyen.checkout.card.ui.AddressFormInput
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.norsazo.entity.colors.TrendsCollection
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.persistance.repository.MyIdeaColorsRepository
import com.norsazo.utils.LinkUtils
import com.norsazo.utils.EventHelper
import com.norsazo.ar.views.fragments.CameraFragment
import com.norsazo.views.fragments.stores.StoreListPresenter
import com.norsazo.views.fragments.stores.StoresObserver
import com.norsazo.views.fragments.stores.interfaces.StoreListener
import com.google.firebase.crashlytics.internal.common.o0

class f_2(o: Any?, i: Int) :
    androidx.arch.core.util.Function<Any?, Any?>,
    AdyenTextInputEditText.b_2,
    io.reactivex.functions.Function<Any?, Any?>,
    EventHelper.Listener,
    StoreListener,
    com.google.android.gms.tasks.c_2<Any?, Any?>,
    com.google.firebase.inappmessaging.internal.f0.a_2 {

    /**
     * Selector read by c, apply and onStoresLoaded; onEvent and then ignore it.
     */
    @JvmField
    val a: Int = i

    /**
     * Target of the callbacks; its required type depends on a and on which callback runs.
     */
    @JvmField
    val b: Any? = o

    override fun onEvent() {
        val fragment = b as CameraFragment
        val icon = fragment.binding.cameraIcon
        // The later context!! throws if the fragment has no context at this point.
        val context = fragment.context
        androidx.core.content.ContextCompat::class
        icon.setImageDrawable(
            androidx.core.content.ContextCompat.getDrawable(
                context!!,
                R.drawable.ic_camera_eye
            ))
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. The runnable follows 150 ms after the icon is swapped.
        Handler().postDelayed(com.norsazo.ar.views.fragments.CameraIconRunnable(fragment, 1), 150L)

    }

    override fun c(editable: Editable) {
        when (a) {
            1 -> {
                val view = b as com.adyen.checkout.bacs.k
                com.adyen.checkout.bacs.k.d
                // Selector 1 stores the edited text in the component's input, then calls h and
                // clears the field error.
                val input = (view.component as com.adyen.checkout.bacs.a_2).i
                val text = editable.toString()
                input.a_5 = text
                view.h()
                view.c.i.setError(null)
            }
            2->{
                val view = b as com.adyen.checkout.bcmc.i_2
                // Selector 2 copies the date from the edit view into k before passing k to the
                // component.
                view.k.b = view.e.date
                (view.component as com.adyen.checkout.bcmc.a_2).n(view.k)
                view.g.setError(null)

            }
            else -> AddressFormInput.i(b as AddressFormInput, editable)
        }
    }

    override fun apply (o: Any?): Any? {
        return when (a) {
            4 -> {
                @Suppress("UNCHECKED_CAST")
                MyIdeaColorsRepository.mapColorList(b as MyIdeaColorsRepository, o as List<Nothing>?)
            }
            0 -> {
                (o as androidx.sqlite.db.SupportSQLiteDatabase).execSQL(b as String)
                return null
            }
            5 -> {
                val collection = b as TrendsCollection
                @Suppress("UNCHECKED_CAST")
                val list = o as List<Nothing>?
                if (!LinkUtils.isEmpty(list)) {
                    collection.setTrendsSubCollectionList(list)
                } else {
                    collection.setTrendsSubCollectionList(ArrayList())
                }
                return collection

            }
            else -> {
                val campaign = b as com.google.internal.firebase.inappmessaging.v1.b_2
                // The Boolean input is only cast and not used; the campaign is returned unchanged.
                o as Boolean?
                return campaign

            }
        }
    }

    override fun then(task: com.google.android.gms.tasks.j<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val source = b as com.google.android.gms.tasks.k<Any?>
        o0.a
        // When task.p() is true, the value from task.l() goes to source.b. Otherwise a non-null
        // task.k() goes to source.a, and if both checks fail nothing is forwarded. The result is
        // always null.
        if (task.p()) {
            source.b(task.l())
        } else if (task.k() != null) {
            source.a(task.k()!!)
        }
        return null
    }

    override fun onStoresLoaded(list: MutableList<Any?>?) {
        when (a) {
            7 -> {
                val presenter = b as StoreListPresenter
                // Selector 7 replaces the full list and resets visibleStores to a copy of it, so
                // any earlier filter is dropped.
                presenter.allStores = list
                presenter.visibleStores.clear()
                presenter.visibleStores.addAll(presenter.allStores)
                val context = presenter.activityContext
                // UI updates run only when an activity context is present. The two views must
                // exist, since each findViewById is followed by !!.
                if (context != null) {
                    (context as Activity).findViewById<View>(R.id.fbListBtn)!!.visibility = View.VISIBLE
                    (presenter.activityContext as Activity).findViewById<View>(R.id.edStoreSearch)!!.isEnabled = true
                    (presenter.activityContext as Activity).findViewById<View>(R.id.edStoreSearch)!!.clearFocus()
                }
            }
            else -> {
                (b as StoresObserver).host.stores = list
            }
        }
    }
}
