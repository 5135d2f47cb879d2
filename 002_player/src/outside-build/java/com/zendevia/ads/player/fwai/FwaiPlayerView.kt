/*
 * Declares the view callbacks a presenter drives: preparing the view, setting a title and
 * reporting that a video failed to load.
 */
package com.zendevia.ads.player.fwai

import com.zendevia.player.common.PlayerView

interface FwaiPlayerView: PlayerView{
    fun prepareView()
    fun prepareTitle(title : String)

    fun videoFailedToLoad()
}
