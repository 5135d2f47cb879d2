/*
 * Checks the IMA page playing a BeforeVideoAd that has one product and an ad tag. During the
 * pre-roll every control is hidden, play/pause is disabled, resize is FIT and swipe is locked.
 * After AD_DURATION_MILLIS the controls return and swipe unlocks, and FILL is applied 100 ms
 * later. Other tests cover an unknown parent scope, a failing ad tag plus a playback error, and
 * resume held while the shopping overlay is open.
 */
package com.zendevia.ads.player.ima

import android.view.View
import androidx.core.view.isVisible
import com.zendevia.ads.player.TestHost
import com.zendevia.ads.player.idle
import com.zendevia.common.ResizeMode
import com.zendevia.common.feed.BeforeVideoAd
import com.zendevia.common.product.Product
import com.zendevia.player.common.PlayerSharedViewModel.Action
import com.zendevia.player.common.PlayerSharedViewModel.UiEvent
import com.zendevia.player.errors.PlayerError
import com.zendevia.player.player.ImaStandInPlayer.Companion.AD_DURATION_MILLIS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ImaVideoPlayerFragmentTest {
    /**
     * Each test builds its own host, because the ad tag decides whether the pre-roll plays or
     * fails.
     */
    private fun host(adTag: String) = TestHost(
        BeforeVideoAd("v1", "Spring looks", 20, "http://cdn/v1.mp4", adTag, listOf(Product("p1", "Linen shirt")))
    )

    /**
     * These are the views the pre-roll hides. With compact state on, questionView, pollView and
     * ctaButton stay hidden even after the ad.
     */
    private fun ImaVideoPlayerFragment.controls(): List<View> = with(binding) {
        listOf(previousNextVideoLayout.nextVideoContainer, previousNextVideoLayout.prevVideoContainer, titleBar.more,
            titleBar.close, titleBar.title, productCardsView, questionView, pollView, ctaButton, subtitleView)
    }

    @Test
    fun thePreRollFreezesTheControlsUntilAllAdsCompleted() {
        val host = host("http://ads/preroll")
        val fragment = host.show(ImaVideoPlayerFragment.newInstance("v1", host.scope.scopeId))
        val view = fragment.binding.videoPlayerView
        assertTrue(view.player!!.isPlaying && view.appliedResizeMode == ResizeMode.FIT)
        assertTrue(fragment.controls().none { it.isVisible } && !fragment.binding.btnPlayPause.isEnabled)
        // Clicked during the pre-roll. Only the lock and unlock events are expected below, so this
        // click sends no OnMoreClicked.
        fragment.binding.titleBar.more.performClick()
        idle(AD_DURATION_MILLIS)
        assertEquals(listOf(UiEvent.OnSwipeLockRequired, UiEvent.OnSwipeUnLockRequired), host.uiEvents)
        assertTrue(fragment.controls().all { it.isVisible } && fragment.binding.btnPlayPause.isEnabled)
        assertEquals(ResizeMode.FIT, view.appliedResizeMode)
        // FIT is still applied when the ads end; FILL follows after 100 more ms.
        idle(100)
        assertEquals(ResizeMode.FILL, view.appliedResizeMode)

        fragment.binding.titleBar.more.performClick()
        // The content is 20 long, so 20 000 ms of play after the pre-roll reaches its end.
        idle(20_000)
        // drop(2) skips the lock and unlock events checked above.
        assertEquals(listOf(UiEvent.OnMoreClicked(fragment.feedElement), UiEvent.OnVideoEnded), host.uiEvents.drop(2))

        val adPlayer = view.player
        fragment.setMenuVisibility(false)
        idle()
        // Hiding puts a new player instance into the view, stopped at position 0.
        assertNotSame(adPlayer, view.player)
        assertFalse(view.player!!.isPlaying || fragment.binding.ctaButton.isActivated)
        assertEquals(0, view.player!!.currentPosition)

        fragment.setMenuVisibility(true)
        idle()
        // Showing the page again restarts the pre-roll: controls hidden and swipe locked once
        // more.
        assertTrue(view.player!!.isPlaying && fragment.controls().none { it.isVisible })
        assertEquals(UiEvent.OnSwipeLockRequired, host.uiEvents.last())
    }

    @Test
    fun aParentScopeIdThatNamesNoScopeSkipsTheSetUpAndTheFreeze() {
        val host = host("http://ads/preroll")
        val fragment = host.show(ImaVideoPlayerFragment.newInstance("v1", "no-such-scope"))
        fragment.setMenuVisibility(true)
        host.pauseAndResume()
        assertNull(fragment.binding.videoPlayerView.player)
        // With no scope there is no player and not even a swipe lock event, despite show,
        // visibility and resume.
        assertTrue(host.uiEvents.isEmpty())
    }

    @Test
    fun anAdErrorOrAPlaybackErrorBringsTheControlsBackAndIsReported() {
        // A blank ad tag makes the ad fail. The test expects an ImaAdFailed report and an AdError
        // log line, with the content playing and the controls shown.
        val host = host(" ")
        // In compact state, question, poll and CTA stay hidden while the other controls show.
        host.compactState.compact = true
        val fragment = host.show(ImaVideoPlayerFragment.newInstance("v1", host.scope.scopeId))
        val (shownInFullScreenOnly, shown) = fragment.controls().partition {
            it == fragment.binding.questionView || it == fragment.binding.pollView || it == fragment.binding.ctaButton
        }
        assertTrue(shown.all { it.isVisible } && shownInFullScreenOnly.none { it.isVisible })
        assertTrue(fragment.binding.videoPlayerView.player!!.isPlaying)
        assertTrue(ShadowLog.getLogsForTag("FwErrorReporter").any { it.msg == "ImaAdFailed" })
        assertTrue(ShadowLog.getLogsForTag("Ads:Player").any { it.msg.startsWith("AdError(") && it.msg.endsWith(" -  ") })

        // Invokes the player's error callback directly. The test expects FwErrorReporter to log it
        // as PlaybackFailed with the same message.
        fragment.binding.videoPlayerView.player!!.onError!!(PlayerError("decoder failed"), null)
        assertTrue(ShadowLog.getLogsForTag("FwErrorReporter").any { it.msg == "PlaybackFailed(message=decoder failed)" })
    }

    @Test
    fun whileShoppingIsOpenTheAdIsNotResumed() {
        val host = host("http://ads/preroll")
        val fragment = host.show(ImaVideoPlayerFragment.newInstance("v1", host.scope.scopeId))
        val player = fragment.binding.videoPlayerView.player!!
        // Advances past the pre-roll so the product cards are visible and clickable.
        idle(AD_DURATION_MILLIS + 100)
        fragment.binding.productCardsView.getChildAt(0).performClick()
        assertTrue(fragment.isShoppingOpen() && fragment.binding.shoppingOverlay.isVisible)
        host.send(Action.PausePlayer)
        host.pauseAndResume()
        host.send(Action.ResumePlayer)
        // While the overlay is open, neither the activity resume nor ResumePlayer restarts the ad.
        assertFalse(player.isPlaying)

        fragment.binding.shoppingOverlay.close()
        // After the overlay closes, the same action resumes playback.
        host.send(Action.ResumePlayer)
        assertTrue(player.isPlaying)
    }
}
