/*
 * Creates ad videos three ways: from one tag URL, as an Int-keyed map with nullable videos, or
 * from a channel and body.
 */
package com.zendevia.ads

import com.zendevia.common.feed.Video

interface AdsRepository {
    suspend fun createBetweenVideoAdFrom(url: String): Video?

    suspend fun createRmnBetweenAdVideosFrom(): Map<Int, Video?>

    suspend fun downloadVideoAds(channelId: String, body: String): List<Video>
}
