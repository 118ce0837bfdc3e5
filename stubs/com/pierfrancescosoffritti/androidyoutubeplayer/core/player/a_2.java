// Stand-in for the video player's playback state (minified, not served).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public enum a_2 {
    UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED
}
