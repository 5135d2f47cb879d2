/*
 * Two hot flows carry events up to the host and actions down to the pages, and senders use
 * tryEmit, so they never suspend.
 */
package com.zendevia.player.common

import androidx.lifecycle.ViewModel
import com.zendevia.common.feed.FeedElement
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Shared by the host's pager and its player pages: pages send [UiEvent]s to the host, the host
 * sends [Action]s to every page.
 */
class PlayerSharedViewModel : ViewModel() {
    /**
     * With no collectors an emission is simply dropped; with collectors, 16 extra slots absorb
     * bursts, after which tryEmit returns false and the item is lost.
     */
    private val events = MutableSharedFlow<UiEvent>(extraBufferCapacity = BUFFER)
    private val actions = MutableSharedFlow<Action>(extraBufferCapacity = BUFFER)

    val uiEventFlow: SharedFlow<UiEvent> = events
    val actionFlow: SharedFlow<Action> = actions

    fun onEvent(event: UiEvent) {
        events.tryEmit(event)
    }

    fun sendAction(action: Action) {
        actions.tryEmit(action)
    }

    sealed class UiEvent {
        data object OnSwipeLockRequired : UiEvent()
        data object OnSwipeUnLockRequired : UiEvent()
        data object OnVideoEnded : UiEvent()
        data class OnMoreClicked(val feedElement: FeedElement) : UiEvent()
    }

    sealed class Action {
        data object ResumePlayer : Action()
        data object PausePlayer : Action()
    }

    private companion object {
        const val BUFFER = 16
    }
}
