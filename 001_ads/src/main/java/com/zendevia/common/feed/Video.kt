package com.zendevia.common.feed

/**
 * An ad video; [fileUrl] is what the player plays.
 */
data class Video(
    val id: String,
    val caption: String,
    val vastTag: String?,
    val fileUrl: String,
)
