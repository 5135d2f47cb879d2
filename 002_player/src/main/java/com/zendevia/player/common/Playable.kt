package com.zendevia.player.common

/**
 * What a player plays: the video at [url], after the IMA ad of [adTagUrl] when there is one.
 */
data class Playable(val id: String, val url: String, val durationMillis: Long, val adTagUrl: String? = null)
