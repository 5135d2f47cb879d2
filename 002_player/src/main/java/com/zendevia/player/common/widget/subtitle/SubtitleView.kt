package com.zendevia.player.common.widget.subtitle

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.zendevia.player.common.videoPlayer.VideoPlayerView

/**
 * Shows the subtitles of the video in [VideoPlayerView]; the stand-in renderer gives none.
 */
class SubtitleView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun init(videoPlayerView: VideoPlayerView) {
        text = ""
    }
}
