/*
 * Click action that calls the fragment's freeze handling with a callback, which reports a
 * more-options click for the fragment's feed element to the shared view model.
 */
package com.zendevia.ads.player.ima

import com.zendevia.player.common.PlayerSharedViewModel

internal class FreezeAndMoreClickAction(
    private val fragment: ImaVideoPlayerFragment
) : () -> Unit {
    override fun invoke() {
        fragment.handleFreezeFunctionality {
            fragment.playerSharedViewModel.onEvent(
                PlayerSharedViewModel.UiEvent.OnMoreClicked(
                    fragment.feedElement
                )
            )
        }
    }
}
