/*
 * Shows one colour, taken from the "colorList" argument at "selectedPosition", or from loadColour
 * when there is no such entry. onViewCreated reads the arguments and calls showColour. showColour
 * records the colour as recent, looks up its first product, and wires the swatch, favourite,
 * products, tester and idea buttons. The more button opens ColorVariantFragment with the list's
 * uids and targets this fragment, whose onActivityResult stores the picked position back into the
 * arguments. Favourite state is always read from the repository, not from the colour object.
 */
package com.norsazo.views.fragments.colours

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.ClickListener
import com.norsazo.databinding.FragmentColourDetailBinding
import com.norsazo.entity.brands.Products
import com.norsazo.entity.colors.Color
import com.norsazo.persistance.repository.ColourRepository
import com.norsazo.persistance.repository.ProductRepository
import com.norsazo.utils.DataUpdateConsumer
import com.norsazo.utils.IdeaRepository
import com.norsazo.views.NewIdeaDialog
import com.norsazo.views.activities.MainActivity

/**
 * Detail of one colour of a list ("colorList" at "selectedPosition"): swatch (opens it full size),
 * labels, favourite, the products it is sold in, a tester, saving it to an idea and more colours
 * of the list (ColorVariantFragment). The colour is added to the recent colours.
 */
open class ColourDetailFragment : Fragment() {
    lateinit var binding: FragmentColourDetailBinding
    /**
     * Set only by showColour. Members that read it need hasColour() to be true first, or they
     * throw.
     */
    lateinit var colour: Color
    @JvmField var product: Products? = null
    @JvmField var ideaId: Int = 0
    @JvmField var ideaName: String? = null
    @JvmField var ideaSpace: String? = null
    @JvmField var ideaDialog: NewIdeaDialog? = null
    @JvmField var collectionId: String? = null
    /**
     * Set in onCreateView, before onViewCreated, so a subclass's loadColour can already use it.
     */
    protected lateinit var repository: ColourRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColourDetailBinding.inflate(inflater, container, false)
        repository = ColourRepository(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments there is no list and the position is 0, so the colour comes from
        // loadColour.
        val args = arguments ?: Bundle()
        val colours = args.getParcelableArrayList<Color>("colorList").orEmpty()
        val position = args.getInt("selectedPosition", DEFAULT_POSITION)
        collectionId = args.getString("collectionId")
        ideaId = args.getInt("idea_id_key")
        ideaName = args.getString("idea_name_key")
        ideaSpace = args.getString("idea_space_key")
        // Example: with three colours and position 5, getOrNull gives null and loadColour is
        // tried. The base loadColour returns null, so nothing is shown and no button is wired.
        val shown = colours.getOrNull(position) ?: loadColour() ?: return
        showColour(shown)
        binding.moreButton.text = "More colours"
        // The button shows only when the list is non-empty and "IsMoreColorButtonEnabled" is not
        // false; the flag defaults to true.
        binding.moreButton.visibility = if (colours.isNotEmpty() && args.getBoolean("IsMoreColorButtonEnabled", true)) View.VISIBLE else View.GONE
        binding.moreButton.setOnClickListener { openVariants(colours) }
    }

    /** Whether a colour is shown. */
    protected fun hasColour(): Boolean = ::colour.isInitialized

    /** The colour to show when no list was given; none here. */
    protected open fun loadColour(): Color? = null

    protected fun showColour(shown: Color) {
        colour = shown
        // Every call records the colour as recent, including a second call for the same colour.
        repository.addRecentColour(shown.uid)
        // Only the first product is kept. With none, product is null and the tester button is
        // hidden below.
        product = ProductRepository(requireContext()).getProductsForColour(shown.uid).firstOrNull()
        (binding.swatch.background.mutate() as GradientDrawable).setColor(androidx.appcompat.ColourUtils.rgbToColour(shown.rgb))
        binding.title.text = shown.primaryLabel
        binding.subtitle.text = shown.secondaryLabel
        binding.swatch.setOnClickListener {
            (activity as? MainActivity)?.showFragment(ColourSwatchFragment().apply { arguments = Bundle().apply { putParcelable("color_key", shown) } })
        }
        updateFavouriteButton()
        binding.favouriteButton.setOnClickListener { toggleFavourite() }
        binding.productsButton.visibility = if (shown.productAvailable) View.VISIBLE else View.GONE
        binding.productsButton.text = "Products"
        binding.productsButton.setOnClickListener(ClickListener(this, 14))
        binding.testerButton.visibility = if (product != null) View.VISIBLE else View.GONE
        binding.testerButton.text = "Tester"
        binding.testerButton.setOnClickListener(ActionClickListener(this, 8))
        binding.ideaButton.text = "Save to idea"
        binding.ideaButton.setOnClickListener {
            // Ideas are fetched again on each tap and handed to a DataUpdateConsumer built with
            // this fragment.
            DataUpdateConsumer(this, 2).accept(IdeaRepository(requireContext()).ideaDao.getIdeas())
        }
    }

    /** The colours of the list, to pick another; the picked one is shown on return. */
    private fun openVariants(colours: List<Color>) {
        val variants = ColorVariantFragment()
        variants.arguments = Bundle().apply {
            putStringArrayList("product_colors", ArrayList(colours.map { it.uid }))
            // Found by equality; this is -1 when the shown colour came from loadColour and is not
            // in the list.
            putInt("selectedPosition", colours.indexOf(colour))
        }
        // Lets onActivityResult tell a return from the picker apart from other requests.
        variants.setTargetFragment(this, REQUEST_VARIANT)
        (activity as? MainActivity)?.showFragment(variants)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, and a missing extra stores 0.
        if (requestCode == REQUEST_VARIANT && data != null) arguments?.putInt("selectedPosition", data.getIntExtra("selectedPosition", DEFAULT_POSITION))
    }

    protected fun toggleFavourite() {
        // Flips the repository's state. Example: if the uid is already among the favourites,
        // favourite becomes false and it is removed.
        val favourite = !(colour.uid in repository.favouriteUids())
        repository.setFavourite(colour.uid, favourite)
        colour.isFavourite = favourite
        updateFavouriteButton()
    }

    private fun updateFavouriteButton() {
        // A filled star means the uid is among the repository's favourites; an empty one means it
        // is not.
        binding.favouriteButton.text = if (colour.uid in repository.favouriteUids()) "★" else "☆"
    }

    /** Saves the shown colour to the idea picked in the idea dialog. */
    fun saveToIdea(ideaId: Int) {
        // Needs a shown colour, since it reads colour.
        IdeaRepository(requireContext()).ideaDao.addColour(ideaId, colour.uid)
    }

    companion object {
        const val DEFAULT_POSITION = 0
        const val REQUEST_VARIANT = 3
    }
}
