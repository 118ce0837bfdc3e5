/*
 * Shows the featured colour: the uid of the first entry in the market's "colourOfTheYear" section
 * is looked up and put into a LiveData. That LiveData is observed through ObserverDispatcher for
 * the view's lifetime. The favourite and detail actions work on currentColor and return at once
 * while it is null. Adding a favourite writes the repository, the colour object and the button
 * state.
 */
package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.ui.callbacks.ObserverDispatcher
import com.norsazo.databinding.FragmentColourItemBinding
import com.norsazo.entity.colors.Color
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.persistance.repository.MarketDataReader
import com.norsazo.utils.LoginManager
import com.norsazo.views.activities.MainActivity

/** One featured colour (the colour of the year) with a favourite toggle. */
class ColourItemFragment : Fragment() {
    lateinit var binding: FragmentColourItemBinding
    var primaryLabel: String? = null
    var collectionId: String? = null
    var currentColor: Color? = null
    var loginHelper: LoginManager? = null
    private lateinit var repository: ColourRepository
    /**
     * Observed only while the view exists.
     */
    private val colour = MutableLiveData<Color?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColourItemBinding.inflate(inflater, container, false)
        repository = ColourRepository(requireContext())
        loginHelper = LoginManager.getInstance(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again with each new view.
        colour.observe(viewLifecycleOwner, ObserverDispatcher(this, KIND_COLOUR))
        val featured = MarketDataReader.section(requireContext(), "colourOfTheYear")
        // An empty section gives a null uid. Only the first entry is used.
        val uid = if (featured.length() > 0) featured.getJSONObject(0).optString("uid") else null
        // Setting the value here on the main thread notifies the observer at once if the view is
        // started, or later when it starts.
        colour.value = repository.getColour(uid)
    }

    fun onFavouriteSelected() {
        binding.favourite.isSelected = true
    }

    fun updateFavouriteState() {
        val uid = currentColor?.uid ?: return
        // The button reflects the repository, not the isFavourite flag.
        binding.favourite.isSelected = uid in repository.favouriteUids()
    }

    fun addToFavourites() {
        // Only adds: calling it again leaves the colour a favourite.
        val current = currentColor ?: return
        repository.setFavourite(current.uid, true)
        current.isFavourite = true
        onFavouriteSelected()
    }

    /** Opens the featured colour's detail screen. */
    fun openDetail() {
        val current = currentColor ?: return
        val detail = ColourDetailFragment()
        detail.arguments = Bundle().apply {
            // A one-item list at position 0. Because the list is non-empty and the more flag is
            // left at its default, the detail shows its more button.
            putInt("selectedPosition", 0)
            putParcelableArrayList("colorList", arrayListOf(current))
            putString("collectionId", collectionId)
        }
        (activity as? MainActivity)?.showColourDetail(detail)
    }

    companion object {
        const val KIND_COLOUR = 6
    }
}
