/*
 * Plays a between-video ad inside the shared player UI. It loads the ad element from a DI-scoped
 * repository by video id, builds an AdsPlayerViewModel through a DI factory, and wires up the CTA
 * button, the ad badge and the video view. Control runs as a loop: lifecycle callbacks and shared
 * player actions post events to the view model, and subscribeToActions collects the view model's
 * actions to drive videoPlayerView and the CTA button. When the feature scope has no parent scope,
 * onCreate, onViewCreated and onResume return early, and onDestroyView only clears the binding.
 */
package com.zendevia.ads.player.fwai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zendevia.ads.player.databinding.FwAdsPlayerFwaiFragmentBinding
import com.zendevia.ads.player.fwai.internal.AdsPlayerViewModel
import com.zendevia.ads.player.fwai.internal.CtaEventDefault
import com.zendevia.ads.player.fwai.internal.CtaEventStart
import com.zendevia.ads.player.fwai.internal.CtaEventStop
import com.zendevia.ads.player.fwai.internal.Prepare
import com.zendevia.ads.player.fwai.internal.ReportVisibilityToCta
import com.zendevia.ads.player.fwai.internal.SeekToStartAction
import com.zendevia.ads.player.fwaiAdsPlayerFeatureScope
import com.zendevia.common.feed.BetweenVideoAd
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.secondsToMillis
import com.zendevia.di.android.getViewModelKey
import com.zendevia.di.android.summonFactory
import com.zendevia.di.common.DiParameter
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.DiScope
import com.zendevia.player.common.BasicFeedElementRepository
import com.zendevia.player.common.PlayerSharedViewModel
import com.zendevia.player.common.databinding.FwPlayerCommonNextPreviousVideoBinding
import com.zendevia.player.common.getVideoId
import com.zendevia.player.common.pip.PipAwareConstraintLayout
import com.zendevia.player.common.videoPlayer.BasePlayerFragment
import com.zendevia.player.common.videoPlayer.VideoPlayerView
import com.zendevia.player.common.widget.close.CloseView
import com.zendevia.player.common.widget.more.MoreView
import com.zendevia.player.common.widget.mute.MuteToggleView
import com.zendevia.player.common.widget.playpause.PlayPauseController
import com.zendevia.player.common.widget.title.TitleView
import com.zendevia.player.player.Player
import com.zendevia.uikit.toPlayable
import kotlinx.coroutines.launch

internal class FwaiVideoPlayerFragment : BasePlayerFragment() {

    companion object {
        /**
         * @param videoId element id that needs to be played
         * @param parentScopeId parent scope id that will be used to retrieve dependencies from parent scope
         */
        fun newInstance(videoId: String, parentScopeId: String): FwaiVideoPlayerFragment =
            FwaiVideoPlayerFragment().apply {
                // The parent scope id and the element id travel as fragment arguments, so they
                // survive when the system recreates the fragment.
                arguments = Bundle().apply {
                    putString("DI_PARENT_SCOPE_ID_ARG", parentScopeId)
                    putString("VIDEO_ID_ARG", videoId)
                }
            }
    }

    /**
     * Non-null only from onCreateView until onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FwAdsPlayerFwaiFragmentBinding? = null
    override val scope: DiScope = fwaiAdsPlayerFeatureScope

    /**
     * Assigned only in onCreate when initialization is not skipped; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var video: BetweenVideoAd
    lateinit var viewModel: AdsPlayerViewModel

    /**
     * True when the feature scope has no parent scope; the lifecycle methods check it before
     * touching DI-provided objects.
     */
    private val initializationSkipped get() = scope.parentScope == null
    internal val binding: FwAdsPlayerFwaiFragmentBinding get() = _binding!!

    /**
     * Created on first access, so both video and the binding behind videoPlayerView must already
     * be set by then.
     */
    override val player: Player by lazy {
        playerOrchestrator.getNewRegularPlayer(video.elementId, videoPlayerView)
    }

    override val feedElement: FeedElement get() = video

    override val container: ConstraintLayout get() = binding.container
    override val muteToggle: MuteToggleView get() = binding.titleBar.muteToggle
    override val playPauseController: PlayPauseController? = null
    override val previousNextVideoBinding: FwPlayerCommonNextPreviousVideoBinding get() =
        binding.previousNextVideoLayout

    override val pipAwareConstraintLayout: PipAwareConstraintLayout get() = binding.pipAwareContainer
    override val closeView: CloseView get() = binding.titleBar.close
    override val btnMore: MoreView get() = binding.titleBar.more
    override val titleView: TitleView get() = binding.titleBar.title

    override val videoTitle: String get() = video.elementCaption

    override val videoPlayerView: VideoPlayerView get() = binding.videoPlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (initializationSkipped) return
        // Resolves the repository under an empty-name key and throws if the scope has none.
        val repository = scope.provideOrNull(createKey("", BasicFeedElementRepository::class.java), ParametersHolder())
            ?: error("No value found for type ${BasicFeedElementRepository::class.java}")
        // Fails fast if the repository has no element for this id.
        val feedElement = requireNotNull((repository as BasicFeedElementRepository).getFeedElementById(getVideoId())) {
            "Cannot proceed without video!"
        }
        // Throws ClassCastException if the element found is not a BetweenVideoAd.
        this.video = feedElement as BetweenVideoAd
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        _binding = FwAdsPlayerFwaiFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (initializationSkipped) return

        // The factory receives the ad as a DI parameter. The ViewModelProvider key includes the
        // scope id, so each scope gets its own view model instance.
        val key = createKey("", AdsPlayerViewModel::class.java)
        val factory = summonFactory(key, ParametersHolder(listOf(DiParameter(video))))
        viewModel = ViewModelProvider(this, factory)
            .get(key.getViewModelKey(scope.scopeId), AdsPlayerViewModel::class.java)

        binding.adBadge.init(scope.scopeId)

        // The ad duration is converted from seconds to milliseconds with secondsToMillis before it
        // reaches the CTA button.
        binding.ctaButton.onViewCreated(video.duration.secondsToMillis())
        // The CTA is hidden when the fragment sits in a compact story block view.
        binding.ctaButton.isVisible = !isInCompactViewStoryBlock()
        btnMore.isVisible = false

        subscribeToActions()
        subscribeToSharedViewModelActions() // shared view model actions for com.zendevia.player.common module
        // This Prepare event comes back through viewModel.actions and ends in
        // videoPlayerView.prepare.
        viewModel.postEvent(Prepare(viewModel.video.toPlayable()))
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // The started flag removes duplicate calls: reporting visible twice in a row makes the
        // second call return here without posting anything.
        if (viewModel.started.get() == isVisible) return

        viewModel.started.set(isVisible)
        // On becoming visible, CtaEventStop makes the collector call play. On becoming hidden,
        // pause runs first and then a seek to 0, so the ad starts from the beginning the next time
        // it is shown.
        if (isVisible) {
            viewModel.postEvent(CtaEventStop.INSTANCE)
        } else {
            viewModel.postEvent(CtaEventDefault.INSTANCE)
            viewModel.postEvent(SeekToStartAction())
        }
        // Passes the updated started value to the CTA button through ReportVisibilityToCta.
        viewModel.postEvent(ReportVisibilityToCta(viewModel.started.get()))
    }

    override fun onResume() {
        super.onResume()
        if (initializationSkipped) return
        // Resumes only when this fragment is visible, the more-options view is not shown, and the
        // story block is not both fullscreen and in compact view.
        if (isCurrentFragmentVisible() && !viewModel.moreOptionsViewHelper.isVisible() &&
            !(viewModel.storyBlockObservable.isInFullscreen() && viewModel.storyBlockCompactStateProvider.isInCompactStoryBlockView())
        ) {
            viewModel.postEvent(CtaEventStart.INSTANCE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // In the skipped path no badge or player was set up, so only the binding is dropped.
        if (initializationSkipped) {
            _binding = null
            return
        }
        binding.adBadge.destroy()
        // The player view is stopped and released before the binding is cleared, because
        // videoPlayerView reads the binding.
        videoPlayerView.stop()
        videoPlayerView.release()
        _binding = null
    }

    private fun subscribeToActions() {
        // The collector runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and its binding reads stay inside the binding's lifetime.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.actions.collect { action ->
                when (action) {
                    // Each CTA event maps to one player call: Stop calls play, Default calls
                    // pause, and Start calls resume.
                    CtaEventStop.INSTANCE -> videoPlayerView.play()
                    CtaEventDefault.INSTANCE -> videoPlayerView.pause()
                    CtaEventStart.INSTANCE -> videoPlayerView.resume()
                    is ReportVisibilityToCta -> {
                        binding.ctaButton.onPlayerVisibilityChanged(action.isVisible)
                    }
                    is Prepare -> {
                        videoPlayerView.prepare(action.playable, action.playWhenReady)
                    }
                    is SeekToStartAction -> {
                        videoPlayerView.seekTo(0L)
                    }
                }
            }
        }
    }

    private fun subscribeToSharedViewModelActions() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Resume requests from the shared view model go through the same three conditions as
            // onResume, while pause requests are applied at once.
            playerSharedViewModel.actionFlow.collect { action ->
                when (action) {
                    is PlayerSharedViewModel.Action.ResumePlayer -> {
                        val isCurrentVideoVisible = isCurrentFragmentVisible()
                        val shouldResumePlayer =
                            isCurrentVideoVisible && !viewModel.moreOptionsViewHelper.isVisible() &&
                                !(viewModel.storyBlockObservable.isInFullscreen() && viewModel.storyBlockCompactStateProvider.isInCompactStoryBlockView())
                        if (shouldResumePlayer) viewModel.postEvent(CtaEventStart.INSTANCE)
                    }

                    is PlayerSharedViewModel.Action.PausePlayer -> videoPlayerView.pause()
                }
            }
        }
    }
}
