/*
 * Describes one ad item as Gson reads it from JSON, mapping snake_case keys onto Kotlin
 * properties.
 */
package com.zendevia.ads.internal.remote

import com.zendevia.common.video.VideoPoster
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and Gson leaves absent keys at
 * these defaults, but a key sent as explicit null still becomes null.
 */
data class VastAd(
    @SerializedName("encoded_id") val id: String? = "",
    @SerializedName("file_url") val fileUrl: String? = "",
    @SerializedName("vast_tag") val vastTag: String? = "",
    @SerializedName("video_type") val videoType: String? = "",
    @SerializedName("caption") val caption: String? = "",
    @SerializedName("variant") val variant: String = "",
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = "",
    @SerializedName("shares_count") val sharesCount: Int? = 0,
    @SerializedName("is_liked") val isLiked: Boolean? = false,
    @SerializedName(value = "video_posters", alternate = ["videoPosters"]) val posters: List<VideoPoster>? = null,
    @SerializedName("action_type") val actionType: String? = null,
    @SerializedName("action_type_translation") val actionTypeTranslation: String? = null,
    @SerializedName("action_url") val actionUrl: String? = null,
    @SerializedName("track_url") val actionTrackUrl: String? = null
)
