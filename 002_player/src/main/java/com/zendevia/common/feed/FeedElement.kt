package com.zendevia.common.feed

import com.zendevia.common.product.Product

/**
 * An element of the video feed; [duration] is in seconds.
 */
interface FeedElement {
    val elementId: String
    val elementCaption: String
    val duration: Int
}

/**
 * An ad video shown between the feed's videos.
 */
data class BetweenVideoAd(val video: Video, override val duration: Int) : FeedElement {
    /**
     * Id and caption come from the ad video, so lookups by id find it under the video's id.
     */
    override val elementId: String get() = video.id
    override val elementCaption: String get() = video.caption
}

/**
 * A video whose IMA pre-roll ([adTagUrl]) plays before it.
 */
data class BeforeVideoAd(
    override val elementId: String,
    override val elementCaption: String,
    override val duration: Int,
    val videoUrl: String,
    val adTagUrl: String,
    val products: List<Product>? = null,
) : FeedElement
