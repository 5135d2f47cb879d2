/*
 * Holds ad-playback state in a ViewModel, so it survives configuration changes, and relays
 * AdSignal events to collectors through a shared flow. Callers post signals with sendEvent instead
 * of emitting directly.
 */
package com.zendevia.ads.player.ima.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendevia.common.feed.BeforeVideoAd
import com.zendevia.player.common.storyblock.StoryBlockCompactStateProvider
import com.zendevia.player.common.storyblock.StoryBlockObservable
import com.zendevia.player.common.widget.more.MoreOptionsViewHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class ImaViewModel(
    val beforeVideoAd: BeforeVideoAd,
    val moreOptionsViewHelper: MoreOptionsViewHelper,
    val storyBlockCompactStateProvider: StoryBlockCompactStateProvider,
    val storyBlockObservable: StoryBlockObservable
) : ViewModel() {

    /**
     * Uses default settings with no replay, so a signal emitted while nothing collects is lost and
     * is not delivered to later collectors.
     */
    internal val eventFlow = MutableSharedFlow<AdSignal>()

    val eventFlowPublic = eventFlow

    internal val launched = AtomicBoolean(false)

    internal var isShoppingOpen: Boolean = false

    /**
     * Emits inside viewModelScope so non-suspending callers can post signals. Pending emissions
     * are cancelled when the ViewModel is cleared.
     */
    internal fun sendEvent(event: AdSignal) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }
}
