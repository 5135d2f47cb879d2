/*
 * Parses the ad-setting JSON with Gson and picks an in-video setting and an in-feed setting from
 * the config's placements. A preroll placement with a CSAI tag gives an IMA preroll, which can
 * carry an interstitial FWAI schedule. Without such a tag, only an interstitial FWAI schedule is
 * tried. Malformed JSON is logged and gives null, and the VAST parse method handles its own type
 * the same way.
 */
package com.zendevia.ads.internal.utils

import com.zendevia.ads.config.AdConfig
import com.zendevia.ads.config.Placement
import com.zendevia.ads.internal.log.AdsLogWriter
import com.zendevia.common.ad.AdOption
import com.zendevia.common.ad.AdSettings
import com.zendevia.common.ad.InFeedAdSettings
import com.zendevia.common.ad.InVideoPagerAdSettings
import com.zendevia.ads.internal.remote.VastAds
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

internal class AdConfigParser(
    private val gson: Gson,
    private val adOption: AdOption?,
    private val logger: AdsLogWriter
) {

    fun parseAdSettings(jsonStr: String?): AdSettings? {
        if (jsonStr == null) return null

        val adsConfig = try {
            gson.fromJson(jsonStr, AdConfig::class.java)
        } catch (e: JsonSyntaxException) {
            logger.e("Failed to parse ad settings: ${e.message}", throwable = e)
            return null
        }

        // The run fallback also executes when a preroll placement exists but has no CSAI tag,
        // because the let block then yields null.
        val inVideoSettings =
            adsConfig?.placements?.firstOrNull { it.placementType == "preroll" }
                ?.let {
                    val csaiAdTags = it.adTags.filter { it.adInsertionMethod == "CSAI" }.map { it.adTag }
                    val adTag = csaiAdTags.firstOrNull()
                    if (adTag != null) {
                        val interstitialPlacements =
                            adsConfig?.placements.orEmpty().filter { it.placementType == "interstitial" }
                        val fwai = interstitialPlacements.firstOrNull { placement ->
                            placement.adTags.any { it.adTag.isNotEmpty() }
                        }?.let { buildFwaiSettings(it) }
                        // AdOption vastAttributes are appended. For example, "tag?a=1" with {ppid:
                        // "a b"} becomes "tag?a=1&ppid=a+b".
                        val adTagWithParameters = adTag.appendQueryParameters(adOption?.vastAttributes)
                        InVideoPagerAdSettings.PreRollIma(adTagWithParameters, fwai)
                    } else {
                        null
                    }
                } ?: run {
                // Unlike the preroll branch, this takes the first interstitial placement even if
                // all of its tags are empty, and buildFwaiSettings then returns null.
                val interstitialPlacementFwai = adsConfig?.placements.orEmpty().firstOrNull { it.placementType == "interstitial" }
                interstitialPlacementFwai?.let { buildFwaiSettings(it) }
                }

        val inFeedSettings =
            adsConfig?.placements?.firstOrNull { it.placementType == "rm_infeed" }
                ?.let {
                    val fwaiAdTag = it.adTags.firstOrNull { it.adInsertionMethod == "FWAI" }?.adTag
                    if (fwaiAdTag != null) {
                        // A missing positions list becomes empty. An rm_infeed placement without
                        // an FWAI tag gives no in-feed setting.
                        InFeedAdSettings(adTag = fwaiAdTag, positions = it.positions ?: emptyList())
                    } else {
                        null
                    }
                }

        // If Gson returns a null config, as it does for a JSON null literal, an AdSettings is
        // still returned with both settings null and duplicates off.
        return AdSettings(
            inVideoPagerAdSettings = inVideoSettings,
            inFeedAdSettings = inFeedSettings,
            enableAdDuplicates = adsConfig?.duplicateTracking ?: false
        )
    }

    fun parseVideoAdsBean(jsonStr: String): VastAds? {
        return try {
            gson.fromJson(
                jsonStr,
                VastAds::class.java
            )
        } catch (e: JsonSyntaxException) {
            logger.e("Failed to parse vast ads: ${e.message}", throwable = e)
            null
        }
    }

    companion object {
        /**
         * The first non-empty tag decides the result, so a leading CSAI tag hides any later FWAI
         * tag. A missing initialOffset defaults to 1 and a missing adVideoInterval to 2.
         */
        private fun buildFwaiSettings(placement: Placement): InVideoPagerAdSettings.Interstitial.Fwai? {
            val interstitialAdTag = placement.adTags.firstOrNull { it.adTag.isNotEmpty() } ?: return null
            return when (interstitialAdTag.adInsertionMethod) {
                "CSAI" -> null
                "FWAI" -> InVideoPagerAdSettings.Interstitial.Fwai(
                    adTag = interstitialAdTag.adTag,
                    skippableAfter = placement.initialOffset ?: 1,
                    period = placement.adVideoInterval ?: 2
                )
                else -> null
            }
        }
    }
}
