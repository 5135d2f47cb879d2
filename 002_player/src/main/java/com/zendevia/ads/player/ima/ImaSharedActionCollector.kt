package com.zendevia.ads.player.ima

import com.zendevia.ads.player.ima.internal.ResumeAdSignal
import com.zendevia.player.common.PlayerSharedViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class ImaSharedActionCollector(
    private val fragment: ImaVideoPlayerFragment
) : FlowCollector<PlayerSharedViewModel.Action> {

    override suspend fun emit(value: PlayerSharedViewModel.Action) {
        when (value) {
            is PlayerSharedViewModel.Action.ResumePlayer -> {
                with(fragment.viewModel) {
                    // Resumes only the visible fragment, and only while shopping is closed, the
                    // more-options menu is closed, and the story block is not both fullscreen and
                    // compact.
                    if (fragment.isCurrentFragmentVisible()) {
                        if (!isShoppingOpen &&
                            !moreOptionsViewHelper.isVisible() &&
                            !(storyBlockObservable.isInFullscreen() &&
                                    storyBlockCompactStateProvider.isInCompactStoryBlockView())
                        ) {
                            sendEvent(ResumeAdSignal.INSTANCE)
                        }
                    }
                }
            }

            is PlayerSharedViewModel.Action.PausePlayer -> fragment.videoPlayerView.pause()
        }
    }
}
