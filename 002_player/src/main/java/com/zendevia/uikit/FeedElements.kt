/*
 * Maps feed elements to what the player needs: a Playable built from the element's id, video
 * location and duration, and the resize mode used to show it.
 */
package com.zendevia.uikit

import com.zendevia.common.ResizeMode
import com.zendevia.common.feed.BeforeVideoAd
import com.zendevia.common.feed.BetweenVideoAd
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.secondsToMillis
import com.zendevia.player.common.Playable

/**
 * Only the two ad element types can play; any other type throws IllegalStateException through
 * error(). Only BeforeVideoAd passes an ad tag. Duration goes through secondsToMillis; in the
 * tests, a BeforeVideoAd of 20 ends after 20 000 ms of play.
 */
fun FeedElement.toPlayable(): Playable = when (this) {
    is BetweenVideoAd -> Playable(elementId, video.fileUrl, duration.secondsToMillis())
    is BeforeVideoAd -> Playable(elementId, videoUrl, duration.secondsToMillis(), adTagUrl)
    else -> error("${javaClass.simpleName} is not playable")
}

/**
 * Feed videos fill the player.
 */
fun FeedElement.getResizeMode(): ResizeMode = ResizeMode.FILL
