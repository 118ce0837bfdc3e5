package com.norsazo.views.fragments.helpcenter

import com.norsazo.views.VideoFragment

/** The how-to videos of the help centre. */
class VideoGuideFragment : VideoFragment() {
    override val section = "help_videos"
    override val titleKey = "help_howtovideo"
}
