package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norsazo.ar.views.fragments.MultiTaskCallback
import com.norsazo.databinding.FragmentDataLoadingBinding
import com.norsazo.datamigrators.MarketDataProcessor
import com.norsazo.datamigrators.SwitchingCallback
import com.norsazo.framework.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loading page: loads every section of the shipped market data into the local store (again on
 * each launch once it is loaded), then tells the onboarding page.
 */
class DataLoadingFragment : BaseFragment() {
    lateinit var binding: FragmentDataLoadingBinding
    private val disposables = CompositeDisposable()

    @JvmField
    var loadStartTime: Long = 0L

    /** Merge the default sections into the requested ones once the store is loaded. */
    @JvmField
    var appendDefaultKeys: Boolean = true

    /** The sections of the market-data file. */
    @JvmField
    var defaultKeys: List<String> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDataLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext().applicationContext
        val loader = MultiTaskCallback(this, MarketDataProcessor(context), MARKET_CODE)
        disposables.add(
            Observable.fromCallable {
                val data = MarketDataProcessor.readFile(context)
                defaultKeys = data.keys().asSequence().toList()
                ArrayList(defaultKeys)
            }
                .flatMap { keys -> loader.apply(keys) as Observable<*> }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { error ->
                    SwitchingCallback(0).accept(error)
                    onLoaded()
                }, { onLoaded() })
        )
    }

    private fun onLoaded() {
        (parentFragment as? OnboardingFragment)?.onDataLoaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    companion object {
        /** Market the data is loaded for. */
        const val MARKET_CODE = "PL"
    }
}
