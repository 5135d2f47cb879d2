package com.zendevia.player.common

/**
 * The IMA ad playback's events that the player screens act on.
 */
sealed class ImaAdEvent {
    data object Loaded : ImaAdEvent()
    data object Started : ImaAdEvent()
    data object AllAdsCompleted : ImaAdEvent()
    /**
     * Only AdError carries data: the failure message.
     */
    data class AdError(val message: String) : ImaAdEvent()
}
