/*
 * Shows a titled list screen and fills it off the main thread. onViewCreated sets the localized
 * title and a vertical LinearLayoutManager. It then reads the "help_topics" items from
 * MarketDataProcessor on the io scheduler and passes the result, on the main thread, to
 * MultiActionConsumer with this fragment and kind 7. Errors go to SwitchingCallback(0). The
 * subscription is held in disposables and cleared in onDestroyView, so a result that arrives after
 * the view is gone is dropped.
 */
package com.norsazo.views.fragments.helpcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.localization.Localizer
import com.norsazo.ar.views.fragments.MultiActionConsumer
import com.norsazo.databinding.FragmentHelpCenterBinding
import com.norsazo.datamigrators.MarketDataProcessor
import com.norsazo.datamigrators.SwitchingCallback
import com.norsazo.framework.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The help centre: the help topics of the market data in a list. */
class HelpCenterFragment : BaseFragment() {
    lateinit var binding: FragmentHelpCenterBinding
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHelpCenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Here and on the next line, context is still the fragment's own property; the local val
        // declared below has not taken effect yet.
        binding.titleText.text = Localizer.getString(context, "help_component")
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The application context is captured instead of the fragment's, so the background
        // callable holds no reference to a fragment that may be destroyed while it runs.
        val context = requireContext().applicationContext
        disposables.add(
            Observable.fromCallable { MarketDataProcessor.items(context, "help_topics") }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MultiActionConsumer(this, 7), SwitchingCallback(0))
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the CompositeDisposable usable, so a recreated view can
        // add its new subscription in the next onViewCreated.
        disposables.clear()
    }
}
