/*
 * The player contract that the view, the play button and the pages drive. The callbacks are single
 * settable lambdas, so a player has at most one end handler and one error handler at a time.
 */
package com.zendevia.player.player

import com.zendevia.player.common.Playable
import com.zendevia.player.errors.PlayerError

/**
 * Plays one [Playable] at a time; [currentPosition] is in milliseconds.
 */
interface Player {
    val isPlaying: Boolean
    val currentPosition: Long
    /**
     * VideoPlayerView overwrites both callbacks when it takes a player, so code that sets them
     * must go through that view's listeners.
     */
    var onEnded: ((Playable) -> Unit)?
    var onError: ((PlayerError, Playable?) -> Unit)?

    fun prepare(playable: Playable, playWhenReady: Boolean)

    fun play()

    fun pause()

    fun resume()

    /**
     * In milliseconds, the same unit as currentPosition.
     */
    fun seekTo(positionMillis: Long)

    fun stop()

    fun release()
}
