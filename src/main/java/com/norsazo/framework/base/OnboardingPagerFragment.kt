/*
 * Builds a pager of plain text pages, one for each localized key in PAGE_KEYS, and wires the next,
 * skip and close buttons. Skip and close both go through finishGuide, which records GUIDE_SEEN in
 * the shared preferences and removes this screen from its parent's back stack. The page indicator
 * text comes from showPage, and onCreateView sets it for the first page.
 */
package com.norsazo.framework.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.localization.Localizer
import app.ui.callbacks.ClickListener
import com.norsazo.databinding.FragmentOnboardingPagerBinding
import com.norsazo.persistance.SharedPreferenceManager

/**
 * The AR visualiser's guide: a few pages on how to pick a wall and paint it. "Next" goes through
 * the pages (ClickListener 8) and reads DONE_TEXT on the last; skip and close end the guide.
 */
class OnboardingPagerFragment : BaseFragment() {

    lateinit var binding: FragmentOnboardingPagerBinding
    lateinit var viewPager: ViewPager2
    lateinit var skipButton: View
    lateinit var nextButton: TextView
    lateinit var closeButton: View
    lateinit var preferences: SharedPreferenceManager
    /**
     * Kept so showPage can read the page count; it is null until onCreateView has run.
     */
    var pagerAdapter: RecyclerView.Adapter<*>? = null

    companion object {
        const val DONE_TEXT = "DONE"
        const val GUIDE_SEEN = "ARGuideSeen"
        /**
         * Each key yields one page, so these three keys make the indicator run from 1/3 to 3/3.
         */
        val PAGE_KEYS = listOf("mainmenu_bottomNavBar_Visualizer", "workspace_projects_new_continue", "workspace_projects_colour_Save")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingPagerBinding.inflate(inflater, container, false)
        // Created before the close-icon check below, which reads ARWallTypeClose from this store.
        preferences = SharedPreferenceManager(context, "norsazo_preferences", Context.MODE_PRIVATE)
        viewPager = binding.guidePager
        skipButton = binding.skipButton
        nextButton = binding.nextButton
        closeButton = binding.closeButton
        // The texts are resolved once, when the view is built.
        val pages = PAGE_KEYS.map { Localizer.getString(context, it) }
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = pages.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Each page is a plain full-size TextView built in code, with 48 px padding on
                // every side.
                val text = TextView(parent.context)
                text.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                text.setPadding(48, 48, 48, 48)
                return object : RecyclerView.ViewHolder(text) {}
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = pages[position]
            }
        }
        pagerAdapter = adapter
        viewPager.adapter = adapter
        nextButton.setOnClickListener(ClickListener(this, 8))
        skipButton.setOnClickListener { finishGuide() }
        closeButton.setOnClickListener { finishGuide() }
        // The close icon stays INVISIBLE, still taking its space, unless the ARWallTypeClose
        // preference is true.
        closeButton.visibility = if (preferences.getBoolean("ARWallTypeClose", false)) View.VISIBLE else View.INVISIBLE
        showPage(0)
        return binding.root
    }

    /** Shows which page of how many is on screen. */
    fun showPage(position: Int) {
        // The position is zero-based: position 0 with three pages gives 1/3, and with no adapter
        // the total reads 0.
        binding.pageIndicator.text = "${position + 1}/${pagerAdapter?.itemCount ?: 0}"
    }

    /** Remembers the guide was seen and leaves it. */
    fun finishGuide() {
        // The flag is written before the pop, whether the guide ends through skip or through
        // close.
        preferences.setBoolean(GUIDE_SEEN, true)
        // This pops the parent manager's top back-stack entry, so the screen must have been pushed
        // with a back-stack entry for this to remove it.
        parentFragmentManager.popBackStack()
    }
}
