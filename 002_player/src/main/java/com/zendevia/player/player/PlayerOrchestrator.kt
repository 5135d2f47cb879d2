package com.zendevia.player.player

import com.zendevia.player.common.videoPlayer.VideoPlayerView
import com.zendevia.player.listeners.ImaAdListener

/**
 * Makes the players of the feed's pages, on the renderer this build has.
 */
class PlayerOrchestrator {
    /**
     * Each call returns a new player, so the caller owns it and must release it.
     */
    fun getNewRegularPlayer(id: String, view: VideoPlayerView): Player = StandInPlayer()

    /**
     * The ad listener goes to the player, which reports ad events to it.
     */
    fun getNewAdsSupportedPlayer(id: String, imaAdListener: ImaAdListener, view: VideoPlayerView): Player =
        ImaStandInPlayer(imaAdListener)
}
