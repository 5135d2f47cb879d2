// Stand-in: the SDK's video renderer is not rebuilt here. It decodes nothing: it keeps the prepared
// playable, whether it plays and its position on the main looper's clock, and reports the end.
package com.zendevia.player.player

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.zendevia.player.common.Playable
import com.zendevia.player.errors.PlayerError

open class StandInPlayer : Player {
    private val handler = Handler(Looper.getMainLooper())
    private val end = Runnable { onPlaybackEnded(checkNotNull(playable)) }
    private var playable: Playable? = null
    private var playing = false
    private var position = 0L
    private var startedAt = 0L

    override var onEnded: ((Playable) -> Unit)? = null
    override var onError: ((PlayerError, Playable?) -> Unit)? = null
    override val isPlaying: Boolean get() = playing
    override val currentPosition: Long
        get() = if (playing) position + SystemClock.uptimeMillis() - startedAt else position

    override fun prepare(playable: Playable, playWhenReady: Boolean) {
        pause()
        this.playable = playable
        position = 0
        if (playWhenReady) start()
    }

    override fun play() = start()

    override fun resume() = start()

    override fun pause() {
        position = currentPosition
        playing = false
        handler.removeCallbacks(end)
    }

    override fun seekTo(positionMillis: Long) {
        val wasPlaying = playing
        pause()
        position = positionMillis
        if (wasPlaying) start()
    }

    override fun stop() {
        pause()
        position = 0
    }

    override fun release() {
        stop()
        playable = null
    }

    /**
     * Called when the playable has played to its end.
     */
    protected open fun onPlaybackEnded(playable: Playable) {
        position = playable.durationMillis
        playing = false
        onEnded?.invoke(playable)
    }

    private fun start() {
        val playable = playable ?: return
        if (playing) return
        playing = true
        startedAt = SystemClock.uptimeMillis()
        handler.postDelayed(end, (playable.durationMillis - position).coerceAtLeast(0))
    }
}
