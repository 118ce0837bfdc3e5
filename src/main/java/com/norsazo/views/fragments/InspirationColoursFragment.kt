/*
 * Loads the trends on an io thread and keeps them in trends. Each trend in turn passes its
 * sub-collection list to a CallbackDispatcher built from that trend. All emitted results are
 * gathered into one list and handed, on the main thread, to a ResultConsumer2 bound to this
 * fragment with code 4. refreshColours draws only from trends and colourMap. A load failure is
 * only logged.
 */
package com.norsazo.views.fragments

import android.graphics.Color as AndroidColor
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.consent.viewmodel.CallbackDispatcher
import com.norsazo.ar.views.fragments.ResultConsumer2
import com.norsazo.databinding.FragmentInspirationColoursBinding
import com.norsazo.entity.colors.Color
import com.norsazo.entity.colors.TrendsCollection
import com.norsazo.framework.base.BaseFragment
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.fragments.colours.TrendCollectionFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The trends with the colours of their first sub-collection: [colourMap] holds the colours by
 * the trend's colour-collection id; [refreshColours] shows one row of swatches per trend, under
 * the trend's name, which opens the trend.
 */
class InspirationColoursFragment : BaseFragment() {
    lateinit var binding: FragmentInspirationColoursBinding
    private val disposables = CompositeDisposable()
    /**
     * Set on the io thread in doOnNext and read on the main thread in refreshColours. Empty until
     * the load has emitted.
     */
    private var trends: List<TrendsCollection> = emptyList()

    /**
     * Keys and values are untyped. refreshColours looks entries up by colorCollectionId and uses
     * only values that are lists. Drawing order follows trends, not this map.
     */
    @JvmField
    var colourMap: MutableMap<Any?, Any?> = LinkedHashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInspirationColoursBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repository = ColourRepository(requireContext())
        // concatMap keeps the trends in order and waits for each dispatcher Observable to complete
        // before starting the next. toList then emits once, so the consumer gets a single list
        // after all of them finish.
        disposables.add(
            Observable.fromCallable { repository.getTrends() }
                .doOnNext { trends = it }
                .flatMapIterable { it }
                .concatMap { trend ->
                    Observable.just<List<*>>(trend.trendsSubCollectionList)
                        .flatMap { subCollections -> CallbackDispatcher(trend, 3).apply(subCollections) as Observable<*> }
                }
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer2(this, 4), { error -> Log.e("InspirationColours", "Trends load failed", error) })
        )
    }

    fun refreshColours() {
        // Cleared first, so calling this again redraws instead of adding a second copy.
        binding.inspirationList.removeAllViews()
        for (trend in trends) {
            // A trend with no entry, or with an entry that is not a list, is left out together
            // with its title.
            val colours = colourMap[trend.colorCollectionId] as? List<*> ?: continue
            val title = TextView(context)
            title.text = trend.displayName
            // Padding and swatch sizes are raw pixels, not dp.
            title.setPadding(0, 24, 0, 8)
            title.setOnClickListener { openTrend(trend.trendCollectionId) }
            binding.inspirationList.addView(title)
            val row = LinearLayout(context)
            for (colour in colours) {
                val swatch = View(context)
                swatch.layoutParams = LinearLayout.LayoutParams(96, 96).apply { marginEnd = 8 }
                // Items that are not Color, or whose rgb is null or empty, keep a blank swatch but
                // still take a slot in the row.
                val rgb = (colour as? Color)?.rgb
                if (!rgb.isNullOrEmpty()) {
                    // Accepts rgb with or without a leading '#': "FF0000" and "#FF0000" both
                    // become #FF0000. parseColor throws IllegalArgumentException on text that is
                    // not a hex colour.
                    swatch.setBackgroundColor(AndroidColor.parseColor(if (rgb.startsWith("#")) rgb else "#$rgb"))
                }
                row.addView(swatch)
            }
            binding.inspirationList.addView(row)
        }
    }

    /** The trend's own page: header, description and its sub-collections. */
    private fun openTrend(trendId: String?) {
        val fragment = TrendCollectionFragment()
        // The id goes into the bundle under "trend_id"; a null id is stored as null rather than
        // left out.
        fragment.arguments = Bundle().apply { putString("trend_id", trendId) }
        (activity as? MainActivity)?.showFragment(fragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the running load, so its result never reaches a view that is gone, yet
        // the container can still take a load for the next view.
        disposables.clear()
    }
}
