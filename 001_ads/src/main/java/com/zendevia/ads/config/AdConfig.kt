package com.zendevia.ads.config

import com.google.gson.annotations.SerializedName

/**
 * The /api/ad_setting answer of one scope.
 */
data class AdConfig(
    @SerializedName("placements") val placements: List<Placement>? = null,
    @SerializedName("duplicate_tracking") val duplicateTracking: Boolean? = null,
)

/**
 * One placement of the answer, chosen by its placement_type; positions, initial_offset and
 * ad_video_interval are nullable, and ad_tags defaults to an empty list.
 */
data class Placement(
    @SerializedName("placement_type") val placementType: String? = null,
    @SerializedName("ad_tags") val adTags: List<AdTag> = emptyList(),
    @SerializedName("positions") val positions: List<Int>? = null,
    @SerializedName("initial_offset") val initialOffset: Int? = null,
    @SerializedName("ad_video_interval") val adVideoInterval: Int? = null,
)

/**
 * One tag of a placement: ad_insertion_method says how it is inserted (the tests use FWAI and
 * CSAI) and ad_tag holds the tag.
 */
data class AdTag(
    @SerializedName("ad_insertion_method") val adInsertionMethod: String? = null,
    @SerializedName("ad_tag") val adTag: String = "",
)
