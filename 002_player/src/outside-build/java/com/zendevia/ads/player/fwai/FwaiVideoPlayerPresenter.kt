/*
 * Binds the generic player presenter contract to FwaiPlayerView and adds no members of its own.
 */
package com.zendevia.ads.player.fwai

import com.zendevia.player.common.PlayerPresenter

interface FwaiVideoPlayerPresenter: PlayerPresenter<FwaiPlayerView> {
}
