/*
 * Signal carrying a playable to prepare and whether playback starts at once.
 */
package com.zendevia.ads.player.fwai.internal

import com.zendevia.player.common.Playable

internal data class Prepare(
    val playable: Playable,
    val playWhenReady: Boolean = false
) : CtaEvent
