/*
 * Wraps the ads array of a response, and a missing key leaves it null.
 */
package com.zendevia.ads.internal.remote

import com.google.gson.annotations.SerializedName

data class VastAds(
    @SerializedName("ads") val ads: List<VastAd>? = null,
)
