/*
 * Signal asking the player to load a playable, starting playback only if playWhenReady is true.
 */
package com.zendevia.ads.player.ima.internal

import com.zendevia.player.common.Playable

internal data class Prepare(
    val playable: Playable,
    val playWhenReady: Boolean
) : AdSignal
