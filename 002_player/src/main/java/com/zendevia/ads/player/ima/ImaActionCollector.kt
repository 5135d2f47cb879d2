/*
 * Maps each ad signal collected from a flow onto one call on the IMA player fragment. These calls
 * reinitialise the player, prepare a playable, control playback, release the player, or pass
 * visibility to the CTA button. The skip and resume signals do nothing while shopping is open.
 */
package com.zendevia.ads.player.ima

import com.zendevia.ads.player.ima.internal.AdSignal
import com.zendevia.ads.player.ima.internal.DismissAdSignal
import com.zendevia.ads.player.ima.internal.PauseAdSignal
import com.zendevia.ads.player.ima.internal.PlayAdSignal
import com.zendevia.ads.player.ima.internal.Prepare
import com.zendevia.ads.player.ima.internal.ReportVisibilityToCta
import com.zendevia.ads.player.ima.internal.ResetStateEvent
import com.zendevia.ads.player.ima.internal.ResumeAdSignal
import com.zendevia.ads.player.ima.internal.SkipAdSignal

import kotlinx.coroutines.flow.FlowCollector

internal class ImaActionCollector(
    private val fragment: ImaVideoPlayerFragment
) : FlowCollector<AdSignal> {
    override suspend fun emit(value: AdSignal) {
        when (value) {
            // Singleton signals are matched by equality with their INSTANCE, and signals that
            // carry data are matched by type.
            DismissAdSignal.INSTANCE -> fragment.initializePlayer()
            is Prepare -> fragment.prepareVideo(value.playable, value.playWhenReady)
            SkipAdSignal.INSTANCE -> {
                if (!fragment.isShoppingOpen()) {
                    fragment.videoPlayerView.play()
                }
            }
            PlayAdSignal.INSTANCE -> fragment.videoPlayerView.pause()
            ResumeAdSignal.INSTANCE -> {
                if (!fragment.isShoppingOpen()) {
                    fragment.videoPlayerView.resume()
                }
            }
            is ResetStateEvent -> fragment.videoPlayerView.seekTo(0)
            PauseAdSignal.INSTANCE -> {
                fragment.videoPlayerView.release()
                fragment.adSupportedPlayer = null
            }
            is ReportVisibilityToCta -> {
                // Only the visibility flag is forwarded, so the CTA button decides its own
                // reaction.
                fragment.binding.ctaButton.onPlayerVisibilityChanged(value.isVisible)
            }
        }
    }
}
