package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.callbacks.MultiCallbackListener
import com.norsazo.adapters.ColorsTypeEnhancement
import com.norsazo.adapters.ColourItemViewHolder
import com.norsazo.ar.views.fragments.TaskDispatchConsumer
import com.norsazo.databinding.FragmentColoursSearchBinding
import com.norsazo.entity.colors.Color
import com.norsazo.framework.base.SimpleSearchEditText
import com.norsazo.viewmodels.fragmentviewmodel.ColourListViewModel
import com.norsazo.views.activities.MainActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Searches colours by name or number and lists the matches. */
class ColoursSearchFragment : Fragment(), ColourItemViewHolder.Listener {
    lateinit var binding: FragmentColoursSearchBinding
    lateinit var viewModel: ColourListViewModel
    private lateinit var adapter: ColorsTypeEnhancement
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
        adapter = ColorsTypeEnhancement(emptyList<Color>(), this, false)
        binding.resultsList.layoutManager = GridLayoutManager(requireContext(), ColourTabFragment.COLUMNS)
        binding.resultsList.adapter = adapter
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
        @Suppress("UNCHECKED_CAST")
        val request = MultiCallbackListener(viewModel, 6).apply(uids) as Observable<Any>
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showResults((it as List<*>).filterIsInstance<Color>()) }, { showResults(emptyList()) }))
    }

    private fun showResults(colours: List<Color>) {
        adapter.items = colours
        adapter.notifyDataSetChanged()
    }

    fun resetSearch() {
        showResults(emptyList())
    }

    override fun onItemClicked(colour: Color?, fromUser: Boolean) {
        if (colour == null) return
        val detail = ColourDetailFragment()
        detail.arguments = Bundle().apply {
            putInt("selectedPosition", 0)
            putParcelableArrayList("colorList", arrayListOf(colour))
        }
        (activity as? MainActivity)?.showColourDetail(detail)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
