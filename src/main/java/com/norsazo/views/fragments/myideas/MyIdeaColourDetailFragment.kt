/*
 * Shows one colour of an idea and lets the user take it out. onViewCreated picks the colour uid
 * from the "colorList" argument at "selectedPosition" and loads its details through the view
 * model's colour repository. show then fills the title, subtitle and swatch. The button marks the
 * idea–colour pair for removal, shows a cancelable message dialog naming the colour, and hands the
 * pair and dialog to FragmentResultConsumer case 1.
 */
package com.norsazo.views.fragments.myideas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.norsazo.ar.views.fragments.ErrorHandlerConsumer
import com.norsazo.ar.views.fragments.FragmentResultConsumer
import com.norsazo.entity.colors.Color
import com.norsazo.databinding.FragmentColourDetailBinding
import com.norsazo.entity.myidea.MyIdeaColourDetails
import com.norsazo.framework.base.BaseFragment
import com.norsazo.views.activities.MainActivity
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.viewmodels.fragmentviewmodel.MyIdeasViewModel
import io.reactivex.disposables.CompositeDisposable

/** A colour saved in an idea ("idea_id_key"; "colorList" at "selectedPosition"), which the user can remove. */
class MyIdeaColourDetailFragment : BaseFragment() {
    lateinit var binding: FragmentColourDetailBinding
    lateinit var viewModel: MyIdeasViewModel
    /**
     * Holds the colour-detail load; it is cleared together with the view.
     */
    @JvmField val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentColourDetailBinding.inflate(inflater, container, false)
        // Fragment-scoped, so a recreated view reuses the same view model and its repositories.
        viewModel = ViewModelProvider(this).get(MyIdeasViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was created without arguments.
        val args = requireArguments()
        val ideaId = args.getInt("idea_id_key")
        // A missing list or an out-of-range position yields a null uid, which is still passed on.
        // Example: three colours at position 3 give null, and a missing position defaults to 0.
        val uid = args.getParcelableArrayList<Color>("colorList")?.getOrNull(args.getInt("selectedPosition"))?.uid
        // Load failures go to ErrorHandlerConsumer(11), and the view is left unfilled.
        disposables.add(viewModel.colourRepository.getColorDetail(uid).subscribe({ show(ideaId, it) }, ErrorHandlerConsumer(11)))
    }

    private fun show(ideaId: Int, colour: Color) {
        binding.title.text = colour.primaryLabel
        binding.subtitle.text = colour.secondaryLabel
        binding.swatch.setBackgroundColor(androidx.appcompat.ColourUtils.rgbToColour(colour.rgb))
        binding.ideaButton.text = "Remove"
        binding.ideaButton.setOnClickListener {
            val details = MyIdeaColourDetails(ideaId, colour.uid)
            // The pair is marked before the dialog and the consumer run, so they see it already
            // marked.
            viewModel.repository.markForRemoval(details)
            val done = (requireActivity() as MainActivity).showMessageDialog(getString(R.string.idea_colour_removed, colour.primaryLabel))
            // setCancelable(true) lets the back key dismiss the message; a null dialog is skipped.
            done.dialog?.setCancelable(true)
            FragmentResultConsumer(this, details, done, 1).accept(null)
        }
    }

    /**
     * Disables the remove button; nothing in this class enables it again for this view.
     */
    fun showLoader() {
        binding.ideaButton.isEnabled = false
    }

    override fun onDestroyView() {
        // Clearing drops a colour load still pending, so show cannot touch a binding whose view is
        // gone, and the container stays usable for the next view.
        disposables.clear()
        super.onDestroyView()
    }
}
