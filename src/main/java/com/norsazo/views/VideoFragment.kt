package com.norsazo.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.localization.Localizer
import com.norsazo.databinding.FragmentVideosBinding
import com.norsazo.datamigrators.MarketDataProcessor
import com.norsazo.framework.base.BaseFragment
import com.norsazo.utils.LinkUtils
import org.json.JSONObject

/**
 * A list of videos from one section of the market data (items with "title" and "url"); a tap
 * plays a video, and playVideo (the top bar's video icon) plays the first one.
 */
abstract class VideoFragment : BaseFragment() {
    lateinit var binding: FragmentVideosBinding
    var videos: List<JSONObject> = emptyList()

    /** Market-data section holding the videos. */
    abstract val section: String

    /** Localizer key of the page title. */
    abstract val titleKey: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = Localizer.getString(context, titleKey)
        videos = MarketDataProcessor.items(requireContext(), section)
        for (video in videos) {
            val item = layoutInflater.inflate(android.R.layout.simple_list_item_1, binding.videoList, false) as TextView
            item.text = video.optString("title")
            item.setOnClickListener { LinkUtils.openLink(context, video.optString("url")) }
            binding.videoList.addView(item)
        }
    }

    fun playVideo() {
        val first = videos.firstOrNull() ?: return
        LinkUtils.openLink(context, first.optString("url"))
    }
}
