/*
 * Models parsed ad settings: pager ads are either an IMA pre-roll, which may also carry an Fwai
 * interstitial, or an Fwai interstitial alone, and in-feed ads pair a tag with positions.
 */
package com.zendevia.common.ad

data class AdSettings(
    val inVideoPagerAdSettings: InVideoPagerAdSettings?,
    val inFeedAdSettings: InFeedAdSettings?,
    val enableAdDuplicates: Boolean,
) {
    /**
     * A config is valid when it places ads somewhere.
     */
    fun isValidAdConfig(): Boolean = inVideoPagerAdSettings != null || inFeedAdSettings != null
}

data class AdOption(val vastAttributes: Map<String, String>? = null)

data class InFeedAdSettings(val adTag: String, val positions: List<Int>)

sealed class InVideoPagerAdSettings {
    data class PreRollIma(val adTag: String, val fwai: Interstitial.Fwai?) : InVideoPagerAdSettings()

    sealed class Interstitial : InVideoPagerAdSettings() {
        /**
         * Per the rules tests, skippableAfter and period come from initial_offset and
         * ad_video_interval, and are 1 and 2 when those are absent.
         */
        data class Fwai(val adTag: String, val skippableAfter: Int, val period: Int) : Interstitial()
    }
}
