/*
 * Runs the ads module end to end over HTTP: a MockWebServer dispatcher answers ad_setting lookups
 * from the settings map, serves wrapper, looping and inline VAST documents, and returns
 * adVideosAnswer on the ad-videos path. Every request is recorded, so tests can count and inspect
 * what the real classes sent. Tests change settings and adVideosAnswer between calls to steer the
 * answers.
 */
package com.zendevia.ads.internal

import com.google.gson.Gson
import com.zendevia.ads.internal.log.AdsLogWriter
import com.zendevia.ads.internal.remote.AdVideoDownloader
import com.zendevia.ads.internal.remote.RemoteAdSettingsFetcher
import com.zendevia.ads.internal.utils.AdConfigParser
import com.zendevia.authentication.Authenticator
import com.zendevia.common.ad.AdOption
import com.zendevia.common.ad.InVideoPagerAdSettings
import com.zendevia.network.http.HttpClient
import com.zendevia.utility.EnvironmentInfoProvider
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The four ads jobs, through the real classes over HTTP to a local server standing in for the
 * backend and the ad servers.
 */
@RunWith(RobolectricTestRunner::class)
class AdsJobsTest {
    private val server = MockWebServer()
    /**
     * The dispatcher appends from server threads while the test thread reads, so the list must be
     * safe to share between them.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Maps playlist_id, channel_id or oauth_app_uid to the JSON that is answered for a lookup
     * carrying that key.
     */
    private val settings = mutableMapOf<String, String>()
    /**
     * A var, so a test can swap in a malformed answer.
     */
    private var adVideosAnswer = """{"ads":[{"encoded_id":"ad1","caption":"First","file_url":"http://cdn/1.mp4"},
        {"encoded_id":"ad2","caption":"Second","file_url":"http://cdn/2.mp4"}]}"""

    private fun fwai(tag: String) =
        """{"placements":[{"placement_type":"interstitial","ad_tags":[{"ad_insertion_method":"FWAI","ad_tag":"$tag"}]}]}"""

    /**
     * A VAST Wrapper pointing at next; /loop points at itself, so following it never reaches an
     * inline ad.
     */
    private fun wrapper(next: String) = "<VAST version=\"3.0\"><Ad><Wrapper><VASTAdTagURI>$next</VASTAdTagURI></Wrapper></Ad></VAST>"

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val url = request.requestUrl!!
                val body = when (url.encodedPath) {
                    "/api/ad_setting" -> listOf("playlist_id", "channel_id", "oauth_app_uid")
                        .firstNotNullOf { key -> url.queryParameter(key)?.let { settings[key] } }
                    "/wrapper" -> wrapper(server.url("/inline").toString())
                    "/loop" -> wrapper(server.url("/loop").toString())
                    "/inline" -> "<VAST version=\"3.0\"><Ad><InLine><AdTitle>ad</AdTitle></InLine></Ad></VAST>"
                    "/api/fwai/ad_videos" -> adVideosAnswer
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setBody(body)
            }
        }
    }

    @After
    fun tearDown() = server.shutdown()

    private val logger = AdsLogWriter()
    /**
     * The server's own URL is the base, so the relative ad-videos path reaches the mock.
     */
    private val httpClient = HttpClient(server.url("/").toString())
    private val parser = AdConfigParser(Gson(), AdOption(), logger)

    private fun settingsRepository(playlistId: String? = "pl1", channelId: String? = "ch1") = AdSettingsRepositoryImpl(
        RemoteAdSettingsFetcher(Authenticator(), httpClient, "app1", EnvironmentInfoProvider(), parser), playlistId, channelId
    )

    private fun repository(settingsRepository: AdSettingsRepositoryImpl = settingsRepository()) =
        AdsRepositoryImpl(AdVideoDownloader(httpClient, parser, logger, maxRedirects = 2), logger, settingsRepository)

    private fun effectiveTag(repository: AdSettingsRepositoryImpl) = runBlocking {
        (repository.getEffectiveAdSettings()?.inVideoPagerAdSettings as InVideoPagerAdSettings.Interstitial.Fwai).adTag
    }

    @Test
    fun effectiveSettingsPreferPlaylistThenChannelThenApp() {
        settings += mapOf("oauth_app_uid" to fwai("app"), "channel_id" to fwai("channel"), "playlist_id" to fwai("playlist"))
        // Playlist wins first; once its placements are empty the channel wins; with no playlist
        // and a blank channel id only the app's settings remain.
        assertEquals("playlist", effectiveTag(settingsRepository()))
        settings["playlist_id"] = """{"placements":[]}"""
        assertEquals("channel", effectiveTag(settingsRepository()))
        assertEquals("app", effectiveTag(settingsRepository(playlistId = null, channelId = "")))

        val settingRequests = requests.filter { it.requestUrl!!.encodedPath == "/api/ad_setting" }
        // Seven lookups across the three repositories, each with the platform, version 3 and a
        // bearer token.
        assertEquals(7, settingRequests.size)
        settingRequests.forEach { request ->
            val url = request.requestUrl!!
            assertEquals("android", url.queryParameter("ad_target_platform"))
            assertEquals("3", url.queryParameter("version"))
            assertTrue(request.getHeader("Authorization")!!.startsWith("Bearer "))
        }
        // Each scope's id is sent under its own key: app1 as oauth_app_uid, pl1 as playlist_id and
        // ch1 as channel_id.
        assertEquals(listOf("app1", "pl1", "ch1"), listOf("oauth_app_uid", "playlist_id", "channel_id")
            .map { key -> settingRequests.firstNotNullOf { it.requestUrl!!.queryParameter(key) } })
    }

    @Test
    fun betweenVideoAdFollowsTheWrapperAndStopsPastMaxRedirects() = runBlocking {
        // /wrapper redirects to /inline, whose VAST is posted, and the first ad of the answer
        // becomes the returned video.
        val ad = repository().createBetweenVideoAdFrom(server.url("/wrapper").toString())!!
        assertEquals(listOf("ad1", "First", "http://cdn/1.mp4"), listOf(ad.id, ad.caption, ad.fileUrl))
        // The last request is the POST to the ad-videos path, and it must carry the inline
        // document.
        assertTrue(requests.last().body.readUtf8().contains("<InLine>"))

        requests.clear()
        assertNull(repository().createBetweenVideoAdFrom(server.url("/loop").toString()))
        // With a limit of 2 the self-redirect is fetched three times, and the result is null.
        assertEquals(3, requests.size)
    }

    @Test
    fun inFeedAdsAreMappedOntoPositionsAndLogged() = runBlocking {
        val inFeed = """{"placements":[{"placement_type":"rm_infeed","positions":[2,5,9],
            "ad_tags":[{"ad_insertion_method":"FWAI","ad_tag":"${server.url("/wrapper")}"}]}]}"""
        settings += mapOf("oauth_app_uid" to fwai("app"), "channel_id" to inFeed)
        // With no playlist, the channel's in-feed placement is used and its tag is resolved
        // through the wrapper.
        val ads = repository(settingsRepository(playlistId = null)).createRmnBetweenAdVideosFrom()
        assertEquals(listOf(2, 5, 9), ads.keys.toList())
        // The two ads fill positions 2 and 5 in order, and position 9, with no ad left, maps to
        // null.
        assertEquals(listOf("ad1", "ad2", null), ads.values.map { it?.id })
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg.contains("\"ad_video_id\":\"ad2\"") })

        // Without playlist or channel only the app's interstitial settings remain, so there are no
        // in-feed ads and the map is empty.
        assertEquals(emptyMap<Int, Any>(), repository(settingsRepository(playlistId = null, channelId = null)).createRmnBetweenAdVideosFrom())
    }

    @Test
    fun videoAdsArePostedForTheChannelAndAMalformedAnswerGivesNone() = runBlocking {
        val ads = repository().downloadVideoAds("ch7", "<VAST/>")
        assertEquals(listOf("ad1", "ad2"), ads.map { it.id })
        val request = requests.single()
        assertEquals("POST", request.method)
        // The channel id is sent as the fw_ad_channel query parameter, and the body is posted
        // unchanged as XML.
        assertEquals("ch7", request.requestUrl!!.queryParameter("fw_ad_channel"))
        assertEquals("application/xml; charset=utf-8", request.getHeader("Content-Type"))
        assertEquals("<VAST/>", request.body.readUtf8())

        // A JSON array where an object is expected must give no ads and log the failure under the
        // Ads tag.
        adVideosAnswer = "[1, 2]"
        assertEquals(emptyList<Any>(), repository().downloadVideoAds("ch7", "<VAST/>"))
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg.startsWith("Failed to parse vast ads") })
    }
}
