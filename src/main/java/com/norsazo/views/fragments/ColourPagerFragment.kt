package com.norsazo.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.norsazo.entity.colors.Color
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.views.fragments.colours.ColourDetailFragment
import com.norsazo.views.fragments.myideas.MyIdeaColourDetailFragment

/** Swipes through the colour details of a colour list, starting at "selectedPosition". */
class ColourPagerFragment : Fragment() {
    private lateinit var pager: ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pager = ViewPager(requireContext())
        // A fixed id: the pages it keeps find their container again when this view is made anew.
        pager.id = R.id.view_pager
        return pager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val colours = args.getParcelableArrayList<Color>("colorList").orEmpty()
        pager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = colours.size
            // The colours of an idea can be removed from it; any other colour shows its detail.
            override fun getItem(position: Int): Fragment = (if (args.getInt("idea_id_key") > 0) MyIdeaColourDetailFragment() else ColourDetailFragment()).apply {
                // The pager already offers the other colours of the list.
                arguments = Bundle(args).apply { putInt("selectedPosition", position); putBoolean("IsMoreColorButtonEnabled", false) }
            }
        }
        pager.currentItem = args.getInt("selectedPosition")
    }
}
