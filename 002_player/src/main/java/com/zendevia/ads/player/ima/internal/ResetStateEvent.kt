package com.zendevia.ads.player.ima.internal

/**
 * Signal to move the player back to the start of the video.
 */
internal class ResetStateEvent : AdSignal
