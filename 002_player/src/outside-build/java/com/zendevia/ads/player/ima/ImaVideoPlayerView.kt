/*
 * Extends the common player view with one extra step, initializing the player.
 */
package com.zendevia.ads.player.ima

import com.zendevia.player.common.PlayerView

interface ImaVideoPlayerView: PlayerView {
    fun initializePlayer()
}
