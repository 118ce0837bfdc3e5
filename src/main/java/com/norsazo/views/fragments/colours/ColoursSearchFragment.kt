package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.MultiCallbackListener
import com.norsazo.ar.views.fragments.TaskDispatchConsumer
import com.norsazo.databinding.FragmentColoursSearchBinding
import com.norsazo.entity.colors.Color
import com.norsazo.framework.base.SimpleSearchEditText
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.viewmodels.fragmentviewmodel.ColourListViewModel
import com.norsazo.views.fragments.SearchFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Colour picker search, opened with the screen that asks for a colour as its target (request 2):
 * the matches show in base_container (SearchObserver); a tapped match, or "no colour" (the
 * ColourSelectionFragment), goes back to that target.
 */
class ColoursSearchFragment : Fragment() {
    lateinit var binding: FragmentColoursSearchBinding
    lateinit var viewModel: ColourListViewModel
    private val disposables = CompositeDisposable()

    /** Receives the search field's actions (see MultiCallbackListener.onSearchAction). */
    class SearchHandler(@JvmField val fragment: ColoursSearchFragment)

    /** Receives a search model and shows its results (see TaskDispatchConsumer case 6). */
    class SearchObserver(@JvmField val fragment: ColoursSearchFragment) {
        fun consumer() = TaskDispatchConsumer(this, 6)
    }

    @JvmField val searchHandler = SearchHandler(this)
    @JvmField val searchObserver = SearchObserver(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColoursSearchBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(ColourListViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) childFragmentManager.beginTransaction().replace(R.id.selection_container, ColourSelectionFragment()).commit()
        val clearHandler: Any = MultiCallbackListener(searchHandler, 0)
        binding.searchField.searchListener = object : SimpleSearchEditText.SearchListener {
            override fun onSearchAction(action: SimpleSearchEditText.SearchListener.Action) {
                if (action == SimpleSearchEditText.SearchListener.Action.SEARCH) {
                    search(binding.searchField.text.toString())
                } else {
                    (clearHandler as? SimpleSearchEditText.SearchListener)?.onSearchAction(action)
                }
            }
        }
    }

    /** Finds the colours matching [query] and shows them. */
    fun search(query: String) {
        val uids = viewModel.repository.searchColours(query).map { it.uid }
        val context = requireContext().applicationContext
        @Suppress("UNCHECKED_CAST")
        val request = MultiCallbackListener(viewModel, 6).apply(uids) as Observable<Any>
        disposables.add(request.map { SearchFragment.searchModel(context, (it as List<*>).filterIsInstance<Color>()) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchObserver.consumer(), { resetSearch() }))
    }

    /** The results are removed. */
    fun resetSearch() {
        childFragmentManager.findFragmentById(R.id.base_container)?.let { childFragmentManager.beginTransaction().remove(it).commit() }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
