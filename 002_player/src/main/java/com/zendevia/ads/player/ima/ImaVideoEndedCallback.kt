/*
 * Invoked with a playable, this callback ignores it and reports OnVideoEnded to the shared view
 * model only when the fragment marks the ad finished.
 */
package com.zendevia.ads.player.ima

import com.zendevia.player.common.Playable
import com.zendevia.player.common.PlayerSharedViewModel

internal class ImaVideoEndedCallback(
    private val fragment: ImaVideoPlayerFragment
) : (Playable) -> Unit {
    override fun invoke(playable: Playable) {
        if (fragment.isAdFinished) {
            fragment.playerSharedViewModel.onEvent(PlayerSharedViewModel.UiEvent.OnVideoEnded)
        }
    }
}
