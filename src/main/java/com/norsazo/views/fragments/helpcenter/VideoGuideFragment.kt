/*
 * Extends VideoFragment with the "help_videos" section and "help_howtovideo" title key, and embeds
 * a HelpCenterFragment as a child in helpTopicsContainer.
 */
package com.norsazo.views.fragments.helpcenter

import android.os.Bundle
import android.view.View
import com.norsazo.views.VideoFragment

/** The help centre page of the drawer: the how-to videos, then the help topics. */
class VideoGuideFragment : VideoFragment() {
    override val section = "help_videos"
    override val titleKey = "help_howtovideo"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.helpTopicsContainer.visibility = View.VISIBLE
        // The check stops a second child being added when the view is recreated, since the child
        // fragment manager restores the existing one.
        if (childFragmentManager.findFragmentById(binding.helpTopicsContainer.id) == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.helpTopicsContainer.id, HelpCenterFragment())
                .commit()
        }
    }
}
