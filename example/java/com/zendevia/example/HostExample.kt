/*
 * Runs the ads part and the player part end to end under Robolectric and prints each stage. A
 * MockWebServer answers each request from a test resource chosen by path and query. The ads
 * repositories fetch the effective settings, build a between-video ad from the pre-roll's FWAI
 * tag, and list the in-feed and channel ads. After the server shuts down, the built ads go through
 * TestHost into an FWAI page and an IMA page. Their player state and controls are printed as
 * simulated time passes.
 */
package com.zendevia.example

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.zendevia.ads.internal.AdSettingsRepositoryImpl
import com.zendevia.ads.internal.AdsRepositoryImpl
import com.zendevia.ads.internal.log.AdsLogWriter
import com.zendevia.ads.internal.remote.AdVideoDownloader
import com.zendevia.ads.internal.remote.RemoteAdSettingsFetcher
import com.zendevia.ads.internal.utils.AdConfigParser
import com.zendevia.ads.player.TestHost
import com.zendevia.ads.player.fwai.FwaiVideoPlayerFragment
import com.zendevia.ads.player.ima.ImaVideoPlayerFragment
import com.zendevia.ads.player.idle
import com.zendevia.authentication.Authenticator
import com.zendevia.common.ad.AdOption
import com.zendevia.common.ad.InVideoPagerAdSettings
import com.zendevia.common.feed.BeforeVideoAd
import com.zendevia.common.feed.BetweenVideoAd
import com.zendevia.common.product.Product
import com.zendevia.network.http.HttpClient
import com.zendevia.player.common.videoPlayer.VideoPlayerView
import com.zendevia.utility.EnvironmentInfoProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress

/**
 * The host app's part, with Robolectric as the host: a local server stands in for the backend and
 * the ad servers, the ads part is built as the SDK builds it, and the two ad screens are shown.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    /**
     * Picks the settings file for an ad_setting request. The first key present in this order wins,
     * so a request carrying both playlist_id and channel_id gets the playlist file.
     */
    private val settingsFiles = mapOf(
        "playlist_id" to "playlist_settings.json",
        "channel_id" to "channel_settings.json",
        "oauth_app_uid" to "app_settings.json",
    )
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // Other paths map to a resource named by their last segment; for example, a path
                // ending in /x/preroll.xml reads /preroll.xml.
                val file = when (url.encodedPath) {
                    "/api/ad_setting" -> settingsFiles.entries.first { url.queryParameter(it.key) != null }.value
                    "/api/fwai/ad_videos" -> "ad_videos.json"
                    else -> url.encodedPath.substringAfterLast('/')
                }
                // A resource that is not on the classpath is answered with 404 instead of failing
                // the dispatcher.
                val body = javaClass.getResource("/$file")?.readText() ?: return MockResponse().setResponseCode(404)
                return MockResponse().setBody(body)
            }
        }
    }

    @Test
    fun run() = runBlocking {
        // Port 0 lets the system pick a free port; server.url then carries the port actually
        // bound.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val logger = AdsLogWriter()
        // Every client request is built on this base URL, so all of them reach the dispatcher
        // above.
        val httpClient = HttpClient(server.url("/").toString())
        val parser = AdConfigParser(Gson(), AdOption(mapOf("app_name" to "Example app")), logger)
        val fetcher = RemoteAdSettingsFetcher(Authenticator(), httpClient, "example-app", EnvironmentInfoProvider(), parser)
        // Given both a playlist and a channel id, the first two levels of the order printed in
        // step 1.
        val adSettingsRepository = AdSettingsRepositoryImpl(fetcher, playlistId = "playlist-1", channelId = "channel-1")
        val ads = AdsRepositoryImpl(AdVideoDownloader(httpClient, parser, logger, maxRedirects = 3), logger, adSettingsRepository)

        // The run fails here if no effective settings came back.
        val settings = adSettingsRepository.getEffectiveAdSettings()!!
        println("1. Effective ad settings (playlist over channel over app): $settings")
        // The cast fails with ClassCastException if the served settings are not a PreRollIma.
        val preRoll = settings.inVideoPagerAdSettings as InVideoPagerAdSettings.PreRollIma
        val betweenVideoAd = ads.createBetweenVideoAdFrom(preRoll.fwai!!.adTag)!!
        println("2. Between-video ad from ${preRoll.fwai!!.adTag}: $betweenVideoAd")
        println("3. In-feed ads by position: ${ads.createRmnBetweenAdVideosFrom().mapValues { it.value?.id }}")
        // The inline document is read straight from resources, not through the server.
        println("4. Ad videos for channel-1: ${ads.downloadVideoAds("channel-1", javaClass.getResource("/inline.xml")!!.readText()).map { it.id }}")
        // Everything after this works on values already built; the pages make no requests of their
        // own here.
        server.shutdown()

        val beforeVideoAd = BeforeVideoAd("video-1", "Spring looks", 30, "/media/spring.mp4", preRoll.adTag, listOf(Product("p1", "Linen shirt")))
        // Both elements go into the host repository, so each page finds its element by the id
        // passed to newInstance.
        val host = TestHost(BetweenVideoAd(betweenVideoAd, duration = 15), beforeVideoAd)
        // A second collector alongside TestHost's list, printing each UI event as a page sends it.
        host.activity.get().lifecycleScope.launch { host.sharedViewModel.uiEventFlow.collect { println("   player page -> host: $it") } }
        // Prints null positions when the view has no player yet.
        fun VideoPlayerView.state() =
            "${if (player?.isPlaying == true) "playing" else "paused"} at ${player?.currentPosition} ms, resize ${appliedResizeMode}"

        val fwai = FwaiVideoPlayerFragment.newInstance(betweenVideoAd.id, host.scope.scopeId)
        host.show(fwai)
        // 4 000 ms of simulated play before the first state print.
        idle(4_000)
        println("5. FWAI screen \"${fwai.binding.titleBar.title.text}\" as the visible page: ${fwai.binding.videoPlayerView.state()}," +
            " ad badge shown ${fwai.binding.adBadge.isVisible}, CTA shown ${fwai.binding.ctaButton.isVisible}")
        // Hiding the page. The FWAI test expects the player to be paused at 0 after this.
        fwai.setMenuVisibility(false)
        idle()
        println("   hidden: ${fwai.binding.videoPlayerView.state()}")

        val ima = ImaVideoPlayerFragment.newInstance(beforeVideoAd.elementId, host.scope.scopeId)
        host.show(ima)
        // A subset of the views the pre-roll hides, counted before and after the ads.
        val controls = with(ima.binding) { listOf(titleBar.close, titleBar.more, titleBar.title, ctaButton, productCardsView) }
        println("6. IMA screen, pre-roll ${preRoll.adTag} started: ${ima.binding.videoPlayerView.state()}," +
            " controls shown ${controls.count { it.isVisible }} of ${controls.size}")
        // Advances simulated time so the pre-roll can finish; the second print is compared against
        // the first.
        idle(10_200)
        println("   all ads completed: ${ima.binding.videoPlayerView.state()}, controls shown ${controls.count { it.isVisible }} of ${controls.size}")
    }
}
