/*
 * Base for one video page. Subclasses supply the player, feed element and views; this class links
 * the DI parent scope, puts the player into the view and the title into the title bar, and tracks
 * whether the page is the visible current page. onCreate sets the parent scope from the argument,
 * and onViewCreated and updateVisibility do nothing when no scope was found. Visibility is
 * recomputed on onResume and setMenuVisibility, and onVisibilityChanged fires only when the value
 * flips.
 */
package com.zendevia.player.common.videoPlayer

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.zendevia.common.feed.FeedElement
import com.zendevia.di.lazy.lazyInject
import com.zendevia.di.scope.DiScope
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.player.common.PlayerSharedViewModel
import com.zendevia.player.common.databinding.FwPlayerCommonNextPreviousVideoBinding
import com.zendevia.player.common.pip.PipAwareConstraintLayout
import com.zendevia.player.common.storyblock.StoryBlockCompactStateProvider
import com.zendevia.player.common.widget.close.CloseView
import com.zendevia.player.common.widget.more.MoreView
import com.zendevia.player.common.widget.mute.MuteToggleView
import com.zendevia.player.common.widget.playpause.PlayPauseController
import com.zendevia.player.common.widget.title.TitleView
import com.zendevia.player.player.Player
import com.zendevia.player.player.PlayerOrchestrator

/**
 * A page of the host's video pager. Its scope's parent is the scope whose id the
 * "DI_PARENT_SCOPE_ID_ARG" argument names; without one, the page is not set up.
 */
abstract class BasePlayerFragment : Fragment(), ScopeComponent {
    /**
     * Supplied by each subclass. onViewCreated reads player, videoPlayerView, titleView and
     * videoTitle, so these must be ready by the time super.onViewCreated runs.
     */
    abstract val player: Player
    abstract val feedElement: FeedElement
    abstract val container: ConstraintLayout
    abstract val muteToggle: MuteToggleView
    /**
     * Nullable, so a page may have no play/pause control.
     */
    abstract val playPauseController: PlayPauseController?
    abstract val previousNextVideoBinding: FwPlayerCommonNextPreviousVideoBinding
    abstract val pipAwareConstraintLayout: PipAwareConstraintLayout
    abstract val closeView: CloseView
    abstract val btnMore: MoreView
    abstract val titleView: TitleView
    abstract val videoTitle: String
    abstract val videoPlayerView: VideoPlayerView

    /**
     * Resolved through lazyInject. The test host binds these three in the parent scope, so they
     * can only be reached after onCreate has linked that scope.
     */
    val playerOrchestrator: PlayerOrchestrator by lazyInject()
    val playerSharedViewModel: PlayerSharedViewModel by lazyInject()
    private val compactStateProvider: StoryBlockCompactStateProvider by lazyInject()
    /**
     * The last value passed to onVisibilityChanged. It starts false, so the first update to true
     * fires the callback.
     */
    private var isVisibleCurrentPage = false
    /**
     * False when the argument is missing or names no known scope. The tests pass "no-such-scope"
     * to hit this case.
     */
    protected val hasParentScope: Boolean get() = scope.parentScope != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or an unknown id leaves parentScope null. onCreate runs before
        // onViewCreated, so the guard there already sees the result.
        scope.parentScope = arguments?.getString(DI_PARENT_SCOPE_ID_ARG)?.let { DiScope.findScope(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a parent scope the player is never handed to the view, so videoPlayerView.player
        // stays null, as both page tests assert.
        if (!hasParentScope) return
        videoPlayerView.setPlayerInstance(player)
        titleView.text = videoTitle
    }

    /**
     * Rechecks visibility on resume. There is no onPause override here, so pausing alone never
     * reports false.
     */
    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    /**
     * The tests call this with false to hide a page and with true to show it again. Each call goes
     * through the same change check.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        updateVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset without a callback, so a recreated view starts from false and its first visible
        // update fires onVisibilityChanged(true) again.
        isVisibleCurrentPage = false
    }

    /**
     * True while this page is the pager's current page (its menu is visible) and resumed.
     */
    fun isCurrentFragmentVisible(): Boolean = isVisibleCurrentPage

    fun isInCompactViewStoryBlock(): Boolean = compactStateProvider.isInCompactStoryBlockView()

    /**
     * Called when the page becomes the visible current page and when it stops being it.
     */
    open fun onVisibilityChanged(isVisible: Boolean) {}

    /**
     * Worked example: menu visible but not yet resumed gives false, so nothing changes. Resuming
     * gives true and fires onVisibilityChanged(true). Then setMenuVisibility(false) gives false
     * and fires onVisibilityChanged(false).
     */
    private fun updateVisibility() {
        val visible = isMenuVisible && isResumed
        // Without a parent scope the state never changes, so isCurrentFragmentVisible stays false
        // and subclasses never get a callback.
        if (!hasParentScope || visible == isVisibleCurrentPage) return
        // The field is updated before the callback, so a subclass that reads
        // isCurrentFragmentVisible inside onVisibilityChanged sees the new value.
        isVisibleCurrentPage = visible
        onVisibilityChanged(visible)
    }

    private companion object {
        const val DI_PARENT_SCOPE_ID_ARG = "DI_PARENT_SCOPE_ID_ARG"
    }
}
