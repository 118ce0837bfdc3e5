/*
 * Supplies the videos section name and its title key to the VideoFragment base.
 */
package com.norsazo.views.fragments

import com.norsazo.views.VideoFragment

/** The videos section. */
class VideosFragment : VideoFragment() {
    override val section = "videos"
    override val titleKey = "akzo_videos_title"
}
