/*
 * Plays a before-video IMA ad inside the shoppable video player and locks the surrounding player
 * UI while the ad runs. onCreate loads the BeforeVideoAd from the scope's repository, and
 * onViewCreated builds a scope-keyed ImaViewModel, starts collecting its events and the shared
 * view model's actions, and sends a Prepare event. IMA callbacks drive the UI: Started freezes
 * controls and swipes, while completion or an ad error unfreezes them and restores the resize mode
 * after a short delay. freezeFunctionality, isAdFinished and viewModel.launched are the state
 * shared among these paths. Every lifecycle step is skipped when the scope has no parent.
 */
package com.zendevia.ads.player.ima

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zendevia.ads.player.imaAdsPlayerFeatureScope
import com.zendevia.ads.player.databinding.FwAdsPlayerImaFragmentBinding
import com.zendevia.ads.player.ima.internal.DismissAdSignal
import com.zendevia.ads.player.ima.internal.ImaViewModel
import com.zendevia.ads.player.ima.internal.PauseAdSignal
import com.zendevia.ads.player.ima.internal.PlayAdSignal
import com.zendevia.ads.player.ima.internal.Prepare
import com.zendevia.ads.player.ima.internal.ReportVisibilityToCta
import com.zendevia.ads.player.ima.internal.ResetStateEvent
import com.zendevia.ads.player.ima.internal.ResumeAdSignal
import com.zendevia.ads.player.ima.internal.SkipAdSignal
import com.zendevia.ads.player.internal.log.AdsPlayerLogger
import com.zendevia.common.PlayerMode
import com.zendevia.common.ResizeMode
import com.zendevia.common.feed.BeforeVideoAd
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.product.Product
import com.zendevia.common.secondsToMillis
import com.zendevia.di.android.getViewModelKey
import com.zendevia.di.android.summonFactory
import com.zendevia.di.common.DiParameter
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.lazy.lazyInject
import com.zendevia.error.FwErrorReporter
import com.zendevia.error.ads.AdsError
import com.zendevia.logger.LogTarget
import com.zendevia.player.common.BasicFeedElementRepository
import com.zendevia.player.common.ImaAdEvent
import com.zendevia.player.common.Playable
import com.zendevia.player.common.PlayerSharedViewModel.UiEvent.OnSwipeLockRequired
import com.zendevia.player.common.PlayerSharedViewModel.UiEvent.OnSwipeUnLockRequired
import com.zendevia.player.common.databinding.FwPlayerCommonNextPreviousVideoBinding
import com.zendevia.player.common.getVideoId
import com.zendevia.player.common.pip.PipAwareConstraintLayout
import com.zendevia.player.common.videoPlayer.BaseShoppableVideoPlayerFragment
import com.zendevia.player.common.videoPlayer.VideoPlayerView
import com.zendevia.player.common.widget.close.CloseView
import com.zendevia.player.common.widget.more.MoreView
import com.zendevia.player.common.widget.mute.MuteToggleView
import com.zendevia.player.common.widget.playpause.PlayPauseController
import com.zendevia.player.common.widget.title.TitleView
import com.zendevia.player.errors.PlayerError
import com.zendevia.player.listeners.ErrorListener
import com.zendevia.player.listeners.ImaAdListener
import com.zendevia.player.player.Player
import com.zendevia.shopping.view.ShoppingOverlay
import com.zendevia.shopping.view.productcards.ProductCardsView
import com.zendevia.uikit.getResizeMode
import com.zendevia.uikit.toPlayable
import kotlinx.coroutines.launch

/**
 * Passes itself as `this` to the player orchestrator and as a playback error listener, so IMA ad
 * events arrive in onImaAdEvent and player failures arrive in onError.
 */
internal class ImaVideoPlayerFragment : BaseShoppableVideoPlayerFragment(), ImaAdListener, ErrorListener {
    private val errorReporter by lazyInject<FwErrorReporter>()
    private val playerMode by lazyInject<PlayerMode>()
    /**
     * Lazy, so the scope is built from getVideoId() only on first use, after the fragment's
     * arguments exist.
     */
    override val scope by lazy {
        imaAdsPlayerFeatureScope(getVideoId())
    }
    private var _binding: FwAdsPlayerImaFragmentBinding? = null
    private val logger by lazyInject<AdsPlayerLogger>()
    /**
     * Set to true from ImaAdEvent.Started until adCompleted runs; while it is true,
     * handleFreezeFunctionality drops the jobs passed to it.
     */
    private var freezeFunctionality = false
    /**
     * Becomes false on Started and true on completion or an ad error; it decides whether
     * setMenuVisibility freezes the UI and whether onError unfreezes it.
     */
    internal var isAdFinished = false

    // ads supported player used for IMA
    internal var adSupportedPlayer: Player? = null

    /**
     * The first read creates the player through initializePlayer, which needs beforeVideoAd (set
     * in onCreate) and the binding (set in onCreateView), so it must not be read before both
     * exist.
     */
    override val player: Player by lazy {
        if (adSupportedPlayer == null) {
            initializePlayer()
        }
        adSupportedPlayer!!
    }
    private var isFullscreen = false

    /**
     * Runs on the main looper so the delayed resize runs on the UI thread; onDestroyView clears
     * its pending callbacks.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private val initializationSkipped: Boolean
        get() {
            // without a parent scope the fragment was not set up and does nothing
            return scope.parentScope == null
        }

    /**
     * Assigned only in onCreate; reading it earlier, or when initialization was skipped, throws.
     */
    private lateinit var beforeVideoAd: BeforeVideoAd

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the `!!` throws.
     */
    internal val binding: FwAdsPlayerImaFragmentBinding get() = _binding!!
    internal lateinit var viewModel: ImaViewModel

    /**
     * Creates the player at most once, attaches it to the play/pause button, then sets it on the
     * video view; the player lazy property calls this.
     */
    internal fun initializePlayer() {
        if (adSupportedPlayer == null) {
            createAdSupportedPlayer()
        }
        adSupportedPlayer?.let {
            binding.btnPlayPause.updatePlayer(it)
        }
        videoPlayerView.setPlayerInstance(adSupportedPlayer!!)
    }

    private fun subscribeToActions() {
        // Collects on the view lifecycle scope, so collection ends with the view and restarts with
        // each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlowPublic.collect(ImaActionCollector(this@ImaVideoPlayerFragment))
        }
    }

    /**
     * Runs the job only while no ad is playing, letting collectors ignore actions during the ad.
     */
    internal fun handleFreezeFunctionality(job: () -> Unit) {
        if (!freezeFunctionality) {
            job()
        }
    }

    internal fun prepareVideo(
        playable: Playable,
        playWhenReady: Boolean,
    ) {
        videoPlayerView.prepare(playable, playWhenReady)
    }

    private fun createAdSupportedPlayer() {

        // Keyed by the ad's element id, with this fragment as the listener and the current video
        // view as the surface.
        adSupportedPlayer = playerOrchestrator.getNewAdsSupportedPlayer(
            beforeVideoAd.elementId,
            this,
            videoPlayerView
        )
    }

    /**
     * Hides navigation, menu, close, title, product cards and interactive widgets, freezes
     * play/pause and asks the shared view model to lock swiping; the spacer keeps the title bar's
     * layout while its items are hidden.
     */
    private fun freezeUi() {
        binding.previousNextVideoLayout.nextVideoContainer.isGone = true
        binding.previousNextVideoLayout.prevVideoContainer.isGone = true
        binding.titleBar.more.isGone = true
        productCardsView.isGone = true
        binding.btnPlayPause.freeze()
        binding.titleBar.close.isGone = true
        binding.titleBar.title.isGone = true
        binding.questionView.isGone = true
        binding.pollView.isGone = true
        playerSharedViewModel.onEvent(OnSwipeLockRequired)
        binding.titleBar.spacer.isVisible = true
        binding.ctaButton.isGone = true
        binding.subtitleView.isGone = true
    }

    /**
     * Reverses freezeUi, but shows product cards only if isProductCardsVisible() allows it, and
     * shows question, poll and CTA only in fullscreen.
     */
    private fun unFreezeUi() {
        binding.previousNextVideoLayout.nextVideoContainer.isVisible = true
        binding.previousNextVideoLayout.prevVideoContainer.isVisible = true
        binding.titleBar.more.isVisible = true
        productCardsView.isVisible = isProductCardsVisible()
        binding.btnPlayPause.unfreeze()
        binding.titleBar.close.isVisible = true
        binding.titleBar.title.isVisible = true
        binding.questionView.isVisible = isFullscreen
        binding.pollView.isVisible = isFullscreen
        // Polls are initialised only outside the compact story block view (see initPollView), so
        // expansion is requested only there.
        if (!isInCompactViewStoryBlock()) {
            binding.pollView.requestExpand()
        }
        playerSharedViewModel.onEvent(OnSwipeUnLockRequired)
        binding.titleBar.spacer.isGone = true
        binding.ctaButton.isVisible = isFullscreen
        binding.subtitleView.isVisible = true
    }

    private fun subscribeToSharedViewModelActions() {
        viewLifecycleOwner.lifecycleScope.launch {
            playerSharedViewModel.actionFlow.collect(ImaSharedActionCollector(this@ImaVideoPlayerFragment))
        }
    }

    /**
     * Undoes the FIT mode forced on ImaAdEvent.Loaded after a 100 ms delay: FIT_MODE keeps FIT,
     * and any other mode uses the feed element's own resize mode.
     */
    private fun changeResizeMode() {
        handler.postDelayed(
            {
                if (playerMode == PlayerMode.FIT_MODE) {
                    videoPlayerView.setResizeMode(ResizeMode.FIT)
                } else {
                    videoPlayerView.setResizeMode(feedElement.getResizeMode())
                }
            },
            CHANGE_RESIZE_MODE_DELAY_IN_MILLIS
        )
    }

    /**
     * Reports the current launched flag to the CTA, clears the freeze flag, marks the ad finished,
     * restores the UI and then schedules the resize reset.
     */
    private fun adCompleted() {
        viewModel.sendEvent(ReportVisibilityToCta(viewModel.launched.get()))
        freezeFunctionality = false
        isAdFinished = true
        unFreezeUi()
        changeResizeMode()
    }

    /**
     * Skipped in the compact story block view; when the user enters input while the ad is
     * launched, a user request sends PlayAdSignal and any other request sends ResumeAdSignal.
     */
    private fun initQuestionView(viewBinding: FwAdsPlayerImaFragmentBinding) {
        if (isInCompactViewStoryBlock()) return

        viewBinding.questionView.init(
            headerHeightProvider = 0.7f,
            enterInputStateCallback = { isRequestedByUser ->
                if (viewModel.launched.get()) {
                    viewModel.sendEvent(
                        if (isRequestedByUser) PlayAdSignal.INSTANCE else ResumeAdSignal.INSTANCE
                    )
                }
            }
        )
    }

    private fun initPollView(viewBinding: FwAdsPlayerImaFragmentBinding) {
        if (isInCompactViewStoryBlock()) return

        viewBinding.pollView.init(
            headerHeightProvider = 0.7f,
            autoExpand = true
        )
    }

    /**
     * This getter and those below read from beforeVideoAd or the binding, so they are usable only
     * after onCreate and while a view exists.
     */
    override val feedElement: FeedElement
        get() = beforeVideoAd

    override val container: ConstraintLayout
        get() = binding.container

    override val muteToggle: MuteToggleView
        get() = binding.titleBar.muteToggle

    override val playPauseController: PlayPauseController
        get() = binding.btnPlayPause

    override val previousNextVideoBinding: FwPlayerCommonNextPreviousVideoBinding
        get() = binding.previousNextVideoLayout

    override val pipAwareConstraintLayout: PipAwareConstraintLayout
        get() = binding.pipAwareContainer

    override val closeView: CloseView
        get() = binding.titleBar.close

    override val btnMore: MoreView
        get() = binding.titleBar.more

    override val titleView: TitleView
        get() = binding.titleBar.title

    override val videoTitle: String
        get() = beforeVideoAd.elementCaption

    override val videoPlayerView: VideoPlayerView
        get() = binding.videoPlayerView

    override val shoppingOverlay: ShoppingOverlay
        get() = binding.shoppingOverlay

    override val feedElementId: String
        get() = feedElement.elementId

    /**
     * A null product list from the ad becomes an empty list.
     */
    override val products: List<Product>
        get() = beforeVideoAd.products ?: listOf()

    override val productCardsView: ProductCardsView
        get() = binding.productCardsView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (initializationSkipped) return

        // Fails with an error if the scope cannot provide a BasicFeedElementRepository.
        val repository = scope.provideOrNull(
            createKey("", BasicFeedElementRepository::class.java),
            ParametersHolder()
        ) as BasicFeedElementRepository?
            ?: error("No value found for type ${BasicFeedElementRepository::class.java}")
        // Throws IllegalArgumentException when the id is unknown or the element is not a
        // BeforeVideoAd.
        beforeVideoAd = requireNotNull(
            repository.getFeedElementById(getVideoId()) as? BeforeVideoAd
        ) { "Cannot proceed without video!" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FwAdsPlayerImaFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (initializationSkipped) return

        val key = createKey("", ImaViewModel::class.java)
        // The factory receives beforeVideoAd as its only parameter.
        val factory = summonFactory(
            key,
            ParametersHolder(listOf(DiParameter(beforeVideoAd)))
        )
        // Keyed by scopeId, so each scope gets its own ImaViewModel in this fragment's store.
        viewModel = ViewModelProvider(this, factory).get(
            key.getViewModelKey(scope.scopeId),
            ImaViewModel::class.java
        )

        videoPlayerView.setOnPlaybackEndedListener(ImaVideoEndedCallback(this))

        // Clicking more runs FreezeAndMoreClickAction on this fragment.
        binding.titleBar.more.setOnClickListener { FreezeAndMoreClickAction(this).invoke() }

        videoPlayerView.addErrorListener(this)

        // The CTA receives the ad duration, converted from seconds by secondsToMillis.
        binding.ctaButton.onViewCreated(beforeVideoAd.duration.secondsToMillis())

        initQuestionView(binding)

        initPollView(binding)

        binding.subtitleView.init(videoPlayerView)

        subscribeToActions()
        subscribeToSharedViewModelActions()

        // Set here so that later unFreezeUi calls show question, poll and CTA only outside compact
        // view.
        isFullscreen = !isInCompactViewStoryBlock()

        // Prepare carries the current launched flag, which is false unless visibility has already
        // been reported.
        viewModel.sendEvent(
            Prepare(viewModel.beforeVideoAd.toPlayable(), viewModel.launched.get())
        )
    }

    override fun onResume() {
        super.onResume()
        if (initializationSkipped) return

        // The ad resumes only when visible, not held by the shopping overlay, the
        // more-options sheet is closed, and the story block is not in compact view while
        // fullscreen.
        if (isCurrentFragmentVisible()) {
            // The compact-view check applies only while the story block is fullscreen; the other
            // two checks keep the ad paused under an open shopping overlay or options sheet.
            if (!viewModel.isShoppingOpen &&
                !viewModel.moreOptionsViewHelper.isVisible() &&
                !(viewModel.storyBlockObservable.isInFullscreen() && viewModel.storyBlockCompactStateProvider.isInCompactStoryBlockView())
            ) {
                viewModel.sendEvent(ResumeAdSignal.INSTANCE)
            }
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        // Acts only on a real change: if launched is false and isVisible is true, launched becomes
        // true and only SkipAdSignal is sent.
        if (viewModel.launched.get() != isVisible) {
            viewModel.launched.set(isVisible)
            if (isVisible) {
                viewModel.sendEvent(SkipAdSignal.INSTANCE)
            } else {
                // On hiding, the ad is paused and dismissed, prepared again with launched now
                // false, played, state reset, and the CTA told it is not visible, in that order.
                viewModel.sendEvent(PauseAdSignal.INSTANCE)
                viewModel.sendEvent(DismissAdSignal.INSTANCE)
                viewModel.sendEvent(Prepare(viewModel.beforeVideoAd.toPlayable(), viewModel.launched.get()))
                viewModel.sendEvent(PlayAdSignal.INSTANCE)
                viewModel.sendEvent(ResetStateEvent())
                viewModel.sendEvent(ReportVisibilityToCta(viewModel.launched.get()))
            }
        }
    }

    /**
     * While shopping is open, onResume does not resume the ad.
     */
    override fun onShoppingOpen() {
        super.onShoppingOpen()
        // onResume reads this flag and will not resume the ad while it is true.
        viewModel.isShoppingOpen = true
    }

    override fun onShoppingClosed() {
        super.onShoppingClosed()
        viewModel.isShoppingOpen = false
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (initializationSkipped) return
        // Freezes as soon as the page becomes the visible menu page and the ad has not finished,
        // even before IMA reports Started.
        if (menuVisible && !isAdFinished) {
            freezeUi()
        }
    }

    override fun onImaAdEvent(event: ImaAdEvent) {
        when (event) {
            is ImaAdEvent.AllAdsCompleted -> adCompleted()
            is ImaAdEvent.AdError -> {
                // An ad error is handled like completion, so the UI unlocks, and then it is
                // reported and logged remotely with the ad tag URL.
                adCompleted()
                errorReporter.report(AdsError.ImaAdFailed)
                logger.i(
                    "$event - ${beforeVideoAd.adTagUrl}",
                    LogTarget.REMOTE
                )
            }
            is ImaAdEvent.Started -> {
                // freezeFunctionality is set here, so actions are blocked from the moment the ad
                // starts.
                freezeUi()
                freezeFunctionality = true
                isAdFinished = false
            }
            is ImaAdEvent.Loaded -> {
                // The ad is shown in FIT mode; changeResizeMode restores the normal mode after
                // completion.
                videoPlayerView.setResizeMode(ResizeMode.FIT)
            }
            else -> {}
        }
    }

    override fun onError(error: PlayerError, playable: Playable?) {
        // If the ad already finished, adCompleted has unfrozen the UI, so only an unfinished ad
        // needs unfreezing here; the failure is reported either way.
        if (!isAdFinished) {
            unFreezeUi()
        }
        errorReporter.report(AdsError.PlaybackFailed(error.message))
    }

    /**
     * Without full setup only the binding is cleared; otherwise pending delayed work is cleared
     * before the player is released so it cannot touch a released view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (initializationSkipped) {
            _binding = null
            return
        }

        handler.removeCallbacksAndMessages(null)
        // The player is stopped before release, and both happen before the binding that exposes
        // videoPlayerView is cleared.
        videoPlayerView.stop()
        videoPlayerView.release()
        _binding = null
    }

    companion object {
        /**
         * Delay in milliseconds before changeResizeMode applies the new mode.
         */
        private const val CHANGE_RESIZE_MODE_DELAY_IN_MILLIS = 100L

        /**
         * Stores the parent scope id and video id in the arguments bundle under fixed string keys.
         */
        fun newInstance(videoId: String, parentScopeId: String): ImaVideoPlayerFragment =
            ImaVideoPlayerFragment().also {
                it.arguments = Bundle().apply {
                    putString("DI_PARENT_SCOPE_ID_ARG", parentScopeId)
                    putString("VIDEO_ID_ARG", videoId)
                }
            }
    }
}
