/*
 * Turns ad sources into feed videos by passing each request to the injected downloader. Every
 * method casts that downloader to AdVideoDownloader, so any other RemoteContract fails with
 * ClassCastException. The tag-based methods follow VAST redirects, and the in-feed method also
 * reads the ad settings and logs each ad.
 */
package com.zendevia.ads.internal

import com.zendevia.ads.AdSettingsRepository
import com.zendevia.ads.AdsRepository
import com.zendevia.ads.internal.log.AdsLogWriter
import com.zendevia.ads.internal.remote.AdVideoDownloader
import com.zendevia.ads.internal.remote.RemoteContract
import com.zendevia.common.feed.Video
import com.zendevia.logger.LogTarget
import com.zendevia.network.http.HttpRequest
import org.json.JSONObject

class AdsRepositoryImpl(
    private val adDownloader: RemoteContract,
    private val logger: AdsLogWriter,
    private val adSettingsRepository: AdSettingsRepository
) : AdsRepository {
    /**
     * Keeps only the first resolved ad, and an empty result gives null.
     */
    override suspend fun createBetweenVideoAdFrom(url: String): Video? = (adDownloader as AdVideoDownloader)
        .fetchVastRedirects(
            url = url,
            maxRedirects = adDownloader.maxRedirects
        ).firstOrNull()

    override suspend fun createRmnBetweenAdVideosFrom(): Map<Int, Video?> {
        // Null effective settings or null in-feed settings give an empty map. For positions [3, 8,
        // 15] and two ads the result is {3=ad0, 8=ad1, 15=null}, and a repeated position keeps its
        // last pairing.
        return adSettingsRepository.getEffectiveAdSettings()?.inFeedAdSettings?.let { settings ->
            val ads = (adDownloader as AdVideoDownloader).fetchVastRedirects(
                url = settings.adTag,
                maxRedirects = adDownloader.maxRedirects
            ).onEach { ad ->
                val json = JSONObject()
                // Writes one JSON log line per ad to the remote target.
                json.put("ad_video_id", ad.id)
                json.put("ad_video_caption", ad.caption)
                json.put("vast_tag_url", ad.vastTag)
                json.put("TAG", "ad_repository")
                logger.d(LogTarget.REMOTE) { json.toString() }
            }

            // Each configured feed position gets the ad at the same index, or null when fewer ads came back.
            settings.positions.mapIndexed { index, pos -> pos to ads.getOrNull(index) }.toMap()
        } ?: emptyMap()
    }

    /**
     * Posts the caller's body as XML to the channel's ad endpoint and returns whatever
     * fetchAdBeans parses.
     */
    override suspend fun downloadVideoAds(
        channelId: String,
        body: String
    ) = (adDownloader as AdVideoDownloader).fetchAdBeans(
        request = HttpRequest.Builder("/api/fwai/ad_videos?fw_ad_channel=$channelId")
            .body(body)
            .headers(mapOf(
                "Content-Type" to "application/xml; charset=utf-8"
            ))
            .method(HttpRequest.Method.POST)
            .build()
    )
}
