/*
 * Checks the FWAI page in the host fixture. The first test covers the ad playing with badge and
 * active CTA while current, stopping at position 0 when hidden, and following pause and resume.
 * The second shows resume held while more-options are open, or while the compact story block is
 * fullscreen, on both resume paths. The third shows that an unknown parent scope id leaves the
 * page unset.
 */
package com.zendevia.ads.player.fwai

import androidx.core.view.isVisible
import com.zendevia.ads.player.TestHost
import com.zendevia.ads.player.idle
import com.zendevia.common.feed.BetweenVideoAd
import com.zendevia.common.feed.Video
import com.zendevia.player.common.PlayerSharedViewModel.Action
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FwaiVideoPlayerFragmentTest {
    /**
     * The page's id "ad1" matches this element's video id, so the page finds it in the host
     * repository.
     */
    private val host = TestHost(BetweenVideoAd(Video("ad1", "Summer sale", null, "http://cdn/1.mp4"), duration = 15))

    private fun show() = host.show(FwaiVideoPlayerFragment.newInstance("ad1", host.scope.scopeId))

    @Test
    fun theAdPlaysWhileItIsTheVisiblePage() {
        val fragment = show()
        val binding = fragment.binding
        val player = binding.videoPlayerView.player!!
        assertEquals("Summer sale", binding.titleBar.title.text.toString())
        assertTrue(binding.adBadge.isVisible && binding.ctaButton.isVisible && binding.ctaButton.isActivated)
        assertTrue(player.isPlaying)
        idle(5_000)
        // Playback time follows the Robolectric clock: 5 000 ms of idle gives a position of
        // exactly 5 000.
        assertEquals(5_000, player.currentPosition)

        fragment.setMenuVisibility(false)
        idle()
        assertFalse(player.isPlaying || binding.ctaButton.isActivated)
        // Hiding does more than pause: the position goes back to 0 and the CTA is no longer
        // activated.
        assertEquals(0, player.currentPosition)

        fragment.setMenuVisibility(true)
        idle()
        assertTrue(player.isPlaying && binding.ctaButton.isActivated)
        host.send(Action.PausePlayer)
        assertFalse(player.isPlaying)
        // PausePlayer paused the ad. Because the page is still current, the activity's pause and
        // resume start it again.
        host.pauseAndResume()
        assertTrue(player.isPlaying)
    }

    @Test
    fun resumeIsHeldWhileMoreOptionsAreOpenOrTheCompactStoryBlockIsFullScreen() {
        val player = show().binding.videoPlayerView.player!!
        fun resumes(resume: () -> Unit): Boolean {
            host.send(Action.PausePlayer)
            resume()
            return player.isPlaying
        }
        // Runs every case once through an activity resume and once through the ResumePlayer
        // action.
        for (resume in listOf(host::pauseAndResume, { host.send(Action.ResumePlayer) })) {
            host.moreOptions.shown = true
            assertFalse(resumes(resume))
            host.moreOptions.shown = false
            // Compact alone does not hold resume. Only compact together with fullscreen does, as
            // the next two assertions show.
            host.compactState.compact = true
            host.storyBlock.fullscreen = true
            assertFalse(resumes(resume))
            host.storyBlock.fullscreen = false
            assertTrue(resumes(resume))
            // Reset so the second resume path starts from the same state.
            host.compactState.compact = false
        }
    }

    @Test
    fun aParentScopeIdThatNamesNoScopeSkipsTheSetUp() {
        val fragment = host.show(FwaiVideoPlayerFragment.newInstance("ad1", "no-such-scope"))
        // Even after hiding and a pause/resume nothing was set up: there is no player and the CTA
        // stays hidden.
        fragment.setMenuVisibility(false)
        host.pauseAndResume()
        assertNull(fragment.binding.videoPlayerView.player)
        assertFalse(fragment.binding.ctaButton.isVisible)
    }
}
