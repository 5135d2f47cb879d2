/*
 * Binds the generic player presenter to ImaVideoPlayerView and adds a callback for when an Ima ad
 * finishes.
 */
package com.zendevia.ads.player.ima

import com.zendevia.player.common.PlayerPresenter

interface ImaVideoPlayerPresenter : PlayerPresenter<ImaVideoPlayerView> {
    fun onImaAdFinished()
}
