/*
 * Fetches an ad tag URL, classifies the XML answer, follows redirects by calling itself with a
 * shrinking budget, and posts an inline VAST document to the ad-videos path, whose JSON answer is
 * mapped to Video objects.
 */
package com.zendevia.ads.internal.remote

import com.zendevia.ads.config.VastType
import com.zendevia.ads.internal.log.AdsLogWriter
import com.zendevia.ads.internal.utils.AdConfigParser
import com.zendevia.ads.internal.utils.xmlparser.XmlResponseParser
import com.zendevia.common.feed.Video
import com.zendevia.network.http.HttpClient
import com.zendevia.network.http.HttpRequest
import com.zendevia.network.http.RequestState
import org.xmlpull.v1.XmlPullParserException

/**
 * Resolves ad tags into ad videos: follows VAST, VMAP and playlist redirects and posts the inline
 * VAST to the ad-videos endpoint. Every failure gives no ads.
 */
internal class AdVideoDownloader(
    private val httpClient: HttpClient,
    private val jsonParser: AdConfigParser,
    private val logger: AdsLogWriter,
    val maxRedirects: Int,
) : RemoteContract {

    /**
     * Each redirect costs one from maxRedirects, and at 0 a further redirect gives an empty list;
     * starting from 2, a self-redirecting tag is fetched three times before giving up.
     */
    suspend fun fetchVastRedirects(url: String, maxRedirects: Int): List<Video> {
        val response = httpClient.execute(HttpRequest.Builder(url).method(HttpRequest.Method.GET).build())
        if (response !is RequestState.Success) return emptyList()
        val parsed = try {
            XmlResponseParser.parseResponse(response.value)
        } catch (e: XmlPullParserException) {
            logger.e("Failed to parse ad tag response from $url", throwable = e)
            return emptyList()
        }
        return when (parsed.type) {
            VastType.REDIRECT ->
                if (maxRedirects > 0) fetchVastRedirects(parsed.text.trim(), maxRedirects - 1) else emptyList()
            // The whole inline document is the POST body, and the relative path is resolved by
            // HttpClient against its base URL.
            VastType.VALID -> fetchAdBeans(
                HttpRequest.Builder(AD_VIDEOS_PATH)
                    .body(parsed.text)
                    .headers(mapOf("Content-Type" to "application/xml; charset=utf-8"))
                    .method(HttpRequest.Method.POST)
                    .build()
            )
            VastType.INVALID -> emptyList()
        }
    }

    /**
     * A failed request or an answer that parses to null gives an empty list; a null id, caption or
     * file URL of an ad becomes an empty string, while vastTag stays nullable.
     */
    suspend fun fetchAdBeans(request: HttpRequest): List<Video> {
        val response = httpClient.execute(request)
        if (response !is RequestState.Success) return emptyList()
        return jsonParser.parseVideoAdsBean(response.value)?.ads.orEmpty().map { ad ->
            Video(id = ad.id.orEmpty(), caption = ad.caption.orEmpty(), vastTag = ad.vastTag, fileUrl = ad.fileUrl.orEmpty())
        }
    }

    private companion object {
        const val AD_VIDEOS_PATH = "/api/fwai/ad_videos"
    }
}
