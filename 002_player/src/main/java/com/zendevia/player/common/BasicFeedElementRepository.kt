package com.zendevia.player.common

import com.zendevia.common.feed.FeedElement

/**
 * The feed's elements, as the host loaded them.
 */
class BasicFeedElementRepository(private val elements: List<FeedElement>) {
    /**
     * The first element with the id wins; null when none has it.
     */
    fun getFeedElementById(id: String): FeedElement? = elements.firstOrNull { it.elementId == id }
}
