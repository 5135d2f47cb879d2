/*
 * Holds at most one Player and forwards playback calls to it; each call does nothing while no
 * player is set. setPlayerInstance points the player's end and error callbacks at state kept in
 * this view. Because of that, listeners registered before or after the player arrives are still
 * called. The resize mode is only recorded, in appliedResizeMode.
 */
package com.zendevia.player.common.videoPlayer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zendevia.common.ResizeMode
import com.zendevia.player.common.Playable
import com.zendevia.player.listeners.ErrorListener
import com.zendevia.player.player.Player

/**
 * Shows the video of its player instance and passes the player's end and errors on.
 */
class VideoPlayerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var player: Player? = null
        private set
    /**
     * Starts at FILL and changes only through setResizeMode. The tests read it to see which mode a
     * page applied.
     */
    var appliedResizeMode: ResizeMode = ResizeMode.FILL
        private set
    private val errorListeners = mutableListOf<ErrorListener>()
    private var onPlaybackEnded: ((Playable) -> Unit)? = null

    fun setPlayerInstance(player: Player) {
        this.player = player
        // The closure reads onPlaybackEnded each time playback ends, so a listener set later still
        // takes effect. It replaces any onEnded the player already had.
        player.onEnded = { playable -> onPlaybackEnded?.invoke(playable) }
        // Errors go to every listener in the order they were added. The list is never cleared, so
        // a listener added twice is called twice.
        player.onError = { error, playable -> errorListeners.forEach { it.onError(error, playable) } }
    }

    /**
     * Does nothing until setPlayerInstance has been called.
     */
    fun prepare(playable: Playable, playWhenReady: Boolean) {
        player?.prepare(playable, playWhenReady)
    }

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    fun resume() {
        player?.resume()
    }

    fun seekTo(positionMillis: Long) {
        player?.seekTo(positionMillis)
    }

    fun stop() {
        player?.stop()
    }

    /**
     * Releases the player; the view has none until the next setPlayerInstance.
     */
    fun release() {
        player?.release()
        // Cleared so that later calls here do nothing instead of reaching a released player.
        player = null
    }

    fun setResizeMode(resizeMode: ResizeMode) {
        // Only records the mode; nothing in this view changes layout because of it.
        appliedResizeMode = resizeMode
    }

    /**
     * May be called before setPlayerInstance; the forwarding closure reads this list when each
     * error arrives.
     */
    fun addErrorListener(listener: ErrorListener) {
        errorListeners += listener
    }

    fun setOnPlaybackEndedListener(listener: (Playable) -> Unit) {
        onPlaybackEnded = listener
    }
}
