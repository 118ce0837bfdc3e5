package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norsazo.ar.views.fragments.ErrorLogConsumer
import com.norsazo.ar.views.fragments.NavBrandConsumer
import com.norsazo.databinding.FragmentOnboardingBinding
import com.norsazo.datamigrators.MarketDataProcessor
import com.norsazo.entity.brands.Brand
import com.norsazo.framework.base.BaseFullScreenFragment
import com.norsazo.persistance.SharedPreferenceManager
import com.norsazo.views.activities.MainActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The page shown over the whole screen at launch. It first loads the market data
 * (DataLoadingFragment) and builds the side drawer from it (title from the first brand). On the first launch it then walks
 * the user through the home page (HomeFragment's steps, whose last button finishes the
 * onboarding); on later launches it finishes the onboarding at once.
 */
class OnboardingFragment : BaseFullScreenFragment() {
    lateinit var binding: FragmentOnboardingBinding
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(binding.onboardingContainer.id) == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.onboardingContainer.id, DataLoadingFragment())
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /** The market data is in the local store: build the drawer, then walk through or finish. */
    fun onDataLoaded() {
        val activity = activity as MainActivity? ?: return
        val context = activity.applicationContext
        // Kept by the activity: on a later launch this page is removed before the brands arrive.
        MainActivity.destroyDisposables.add(
            Observable.fromCallable { MarketDataProcessor.items(context, "brands").map { Brand(it.optString("name")) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NavBrandConsumer(1, activity, activity.binding.navigationView), ErrorLogConsumer(5))
        )
        val firstTime = SharedPreferenceManager(activity, "norsazo_preferences", 0)
            .getBoolean("is_first_time", true)
        // The consent SDK is set up from the market data: the shell reads this flag before using it.
        SharedPreferenceManager(activity, "norsazo_preferences", 0)
            .setBoolean("onetrustSDKInitialized", com.norsazo.utils.AppConfig(activity).isOneTrustEnabled())
        if (firstTime) {
            childFragmentManager.beginTransaction()
                .replace(binding.onboardingContainer.id, HomeFragment(), HomeFragment::class.java.name)
                .commit()
        } else {
            activity.finishOnboarding()
        }
    }
}
