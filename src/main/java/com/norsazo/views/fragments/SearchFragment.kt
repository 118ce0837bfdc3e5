/*
 * Runs a colour search when the keyboard's search action fires, and shows the hits in a child
 * results screen. onViewCreated wires up the field. search trims the text, skips empty queries,
 * hides the keyboard and builds a SearchModel on an io thread through the companion's searchModel,
 * then hands it to ResultConsumer2 on the main thread. showResults puts the full colour list into
 * a new SearchResultsFragment inside rlSearch and makes that area visible. updateView must run
 * after it for the trends label to hide.
 */
package com.norsazo.views.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.consent.viewmodel.CallbackDispatcher
import app.localization.Localizer
import com.norsazo.ar.views.fragments.ResultConsumer2
import com.norsazo.databinding.FragmentSearchBinding
import com.norsazo.entity.colors.Color
import com.norsazo.framework.base.BaseFragment
import com.norsazo.model.SearchModel
import com.norsazo.model.SearchResult
import com.norsazo.persistance.SharedPreferenceManager
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.utils.KeyboardUtils
import com.norsazo.views.fragments.colours.SearchResultsFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Search of products and colours: the search key runs the query, the results show below the
 * field; the trends label shows while there are none. Back and clear come from the field.
 */
class SearchFragment : BaseFragment() {
    lateinit var binding: FragmentSearchBinding
    /**
     * Holds each running search. It is cleared in onDestroyView, so a result that arrives after
     * the view is gone reaches no subscriber.
     */
    private val disposables = CompositeDisposable()

    @JvmField
    var searchModel: SearchModel? = null

    var selectedProductId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etSearch.hint = Localizer.getString(context, "mainmenu_searchTitle_ProductsAndColours")
        binding.textViewTrends.text = Localizer.getString(context, "collections_title")
        binding.etSearch.searchListener = CallbackDispatcher(this, 0)
        // Returning true consumes only the search action; any other action falls through to the
        // default handling. The text is trimmed first, so input of only spaces becomes empty and
        // search ignores it.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.etSearch.text.toString().trim())
                true
            } else {
                false
            }
        }
    }

    fun search(query: String) {
        if (query.isEmpty()) return
        hideKeyboard()
        // Taken here on the main thread while the fragment is attached. The callable runs later on
        // an io thread, where requireContext could throw once the fragment is detached.
        val context = requireContext().applicationContext
        disposables.add(
            Observable.fromCallable { searchColours(context, query) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer2(this, 5), { error -> Log.e("SearchFragment", "Search failed", error) })
        )
    }

    /** Colours whose label or id contain the query. */
    private fun searchColours(context: Context, query: String) = searchModel(context, ColourRepository(context).searchColours(query))

    companion object {
        /** The colours as results; the filtered list keeps those of the market's palette collections ("colourPaletteCollections"). */
        @JvmStatic
        fun searchModel(context: Context, colours: List<Color>): SearchModel {
            // A missing or null set becomes empty, and then no colour passes the filter.
            val palettes = SharedPreferenceManager(context, "norsazo_configurations", 0)
                .getStringSet("colourPaletteCollections", emptySet<String>()) ?: emptySet<String>()
            val all = ArrayList<SearchResult>()
            val filtered = ArrayList<SearchResult>()
            for (colour in colours) {
                // The same SearchResult object goes into both lists, and duplicate colours give
                // duplicate results. Example: colour A in collection c1, colour B in c2 and
                // palettes {c1} give all [A, B] and filtered [A].
                val result = SearchResult(colour.uid, colour.primaryLabel, "colour")
                all.add(result)
                if (palettes.contains(colour.collectionId)) filtered.add(result)
            }
            return SearchModel(all, filtered)
        }
    }

    /** Shows the colours found in the results area. */
    fun showResults(model: SearchModel?) {
        if (model == null) return
        val results = SearchResultsFragment()
        val args = Bundle()
        // Only the unfiltered list is passed on.
        args.putParcelableArrayList("searchResults", model.allColorsList)
        results.arguments = args
        // replace drops any earlier results screen, so each search shows only its own hits.
        childFragmentManager.beginTransaction().replace(binding.rlSearch.id, results).commit()
        binding.rlSearch.visibility = View.VISIBLE
    }

    /** The trends label shows only while no results are shown. */
    fun updateView() {
        // Reads the current visibility of rlSearch, so calling this before showResults leaves the
        // label visible.
        binding.textViewTrends.visibility =
            if (binding.rlSearch.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(binding.etSearch)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }
}
