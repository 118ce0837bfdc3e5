package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norsazo.databinding.FragmentTrendCollectionBinding
import com.norsazo.entity.myidea.MyIdeaColors
import com.norsazo.entity.myidea.MyIdeaName
import com.norsazo.utils.ActionConsumer
import com.norsazo.utils.DataUpdateConsumer
import com.norsazo.utils.IdeaRepository
import com.norsazo.viewmodels.fragmentviewmodel.TrendsViewModel
import com.norsazo.views.NewIdeaDialog
import io.reactivex.disposables.CompositeDisposable

/** One trend ("trend_id"): header image, name, description and its sub-collections. */
class TrendCollectionFragment : Fragment() {
    lateinit var binding: FragmentTrendCollectionBinding
    lateinit var viewModel: TrendsViewModel
    @JvmField var bannerColour: String? = null
    @JvmField val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTrendCollectionBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(TrendsViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DataUpdateConsumer(this, 3).accept(viewModel.repository.getTrend(arguments?.getString("trend_id")))
        binding.saveButton.setOnClickListener {
            NewIdeaDialog().showDialog(parentFragmentManager, this, IdeaRepository(requireContext()).ideaDao.getIdeas())
        }
    }

    /** Saves the colours of every sub-collection to [idea]; ActionConsumer 1 then reports its name. */
    fun saveToIdea(idea: MyIdeaName) {
        val dao = IdeaRepository(requireContext()).ideaDao
        disposables.add(viewModel.loadById(arguments?.getString("trend_id")).map { subCollections ->
            subCollections.flatMap { it.colours.orEmpty() }.forEach { dao.addColour(idea.ideaId, it.uid) }
            MyIdeaColors(idea.ideaId, dao.getColours(idea.ideaId))
        }.subscribe(ActionConsumer(1, this, idea.ideaName)))
    }

    /** Clears the sub-collections before the trend's groups are added again. */
    fun updateView() {
        binding.subCollectionContainer.removeAllViews()
    }

    /** The trend's colours were saved to the idea [ideaName]. */
    fun onColoursSaved(ideaName: String) {
        Toast.makeText(requireContext(), ideaName, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val COLUMN_COUNT = 5
    }
}
