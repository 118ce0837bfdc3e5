/*
 * Shows the trends. The view model is created with the view, and the repository's trends are
 * handed, once the view exists, to a DataUpdateConsumer built with this fragment. Colour taps
 * reach this listener but do nothing here.
 */
package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norsazo.adapters.ColourItemViewHolder
import com.norsazo.databinding.FragmentTrendsBinding
import com.norsazo.entity.colors.Color
import com.norsazo.utils.DataUpdateConsumer
import com.norsazo.viewmodels.fragmentviewmodel.TrendsViewModel
import io.reactivex.disposables.CompositeDisposable

/** The trends: each trend's sub-collections as titled colour grids. */
class TrendsFragment : Fragment(), ColourItemViewHolder.Listener {
    lateinit var binding: FragmentTrendsBinding
    lateinit var viewModel: TrendsViewModel
    @JvmField var items: List<*> = emptyList<Any>()
    @JvmField val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTrendsBinding.inflate(inflater, container, false)
        // Scoped to this fragment through ViewModelProvider, so the same TrendsViewModel instance
        // is returned while the fragment lives, including across configuration changes.
        viewModel = ViewModelProvider(this).get(TrendsViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs each time a view is created, so the trends are fetched again after every view
        // recreation.
        DataUpdateConsumer(this, 1).accept(viewModel.repository.getTrends())
    }

    /** Colour taps are handled by each collection view; nothing else to do here. */
    override fun onItemClicked(colour: Color?, fromUser: Boolean) = Unit

    override fun onDestroyView() {
        // Disposes any subscriptions still held before the view is torn down.
        disposables.clear()
        super.onDestroyView()
    }
}
