// Stand-in: the IMA SDK's ad playback is an ad service, not rebuilt here. When playback starts it
// plays the playable's ad for AD_DURATION_MILLIS on the main looper's clock (Loaded, Started, then
// AllAdsCompleted), then the content; a blank ad tag gives AdError and the content plays at once.
package com.zendevia.player.player

import com.zendevia.player.common.ImaAdEvent
import com.zendevia.player.common.Playable
import com.zendevia.player.listeners.ImaAdListener

class ImaStandInPlayer(private val imaAdListener: ImaAdListener) : StandInPlayer() {
    private var content: Playable? = null
    private var adPending = false
    private var playingAd = false

    override fun prepare(playable: Playable, playWhenReady: Boolean) {
        content = playable
        adPending = playable.adTagUrl != null
        playingAd = false
        super.prepare(playable, false)
        if (playWhenReady) play()
    }

    override fun play() {
        if (!startAd()) super.play()
    }

    override fun resume() {
        if (!startAd()) super.resume()
    }

    override fun onPlaybackEnded(playable: Playable) {
        if (!playingAd) return super.onPlaybackEnded(playable)
        playingAd = false
        imaAdListener.onImaAdEvent(ImaAdEvent.AllAdsCompleted)
        super.prepare(checkNotNull(content), true)
    }

    /**
     * Starts the pending ad, if any; false when the content is to play instead.
     */
    private fun startAd(): Boolean {
        val content = content ?: return false
        if (!adPending) return false
        adPending = false
        val adTagUrl = content.adTagUrl.orEmpty()
        if (adTagUrl.isBlank()) {
            imaAdListener.onImaAdEvent(ImaAdEvent.AdError("No ad tag for ${content.id}"))
            return false
        }
        imaAdListener.onImaAdEvent(ImaAdEvent.Loaded)
        imaAdListener.onImaAdEvent(ImaAdEvent.Started)
        playingAd = true
        super.prepare(Playable("${content.id}:ad", adTagUrl, AD_DURATION_MILLIS), true)
        return true
    }

    companion object {
        const val AD_DURATION_MILLIS = 10_000L
    }
}
