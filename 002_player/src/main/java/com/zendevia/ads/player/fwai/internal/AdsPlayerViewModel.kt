/*
 * Holds one between-video ad with its helpers and relays CTA events to observers through a shared
 * flow exposed as actions. Callers post an event, and the view model emits it in its own coroutine
 * scope.
 */
package com.zendevia.ads.player.fwai.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendevia.common.feed.BetweenVideoAd
import com.zendevia.player.common.storyblock.StoryBlockCompactStateProvider
import com.zendevia.player.common.storyblock.StoryBlockObservable
import com.zendevia.player.common.widget.more.MoreOptionsViewHelper

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class AdsPlayerViewModel constructor(
    val video: BetweenVideoAd,
    val moreOptionsViewHelper: MoreOptionsViewHelper,
    val storyBlockCompactStateProvider: StoryBlockCompactStateProvider,
    val storyBlockObservable: StoryBlockObservable
) : ViewModel() {

    /**
     * This flow has no replay or buffer, so an event emitted while nothing is collecting is
     * dropped. Emit suspends until every active collector receives it.
     */
    private val _events = MutableSharedFlow<CtaEvent>()

    val actions = _events

    val started = AtomicBoolean(false)

    /**
     * Launching in viewModelScope lets callers outside a coroutine post events, and the launch is
     * cancelled once the view model is cleared.
     */
    fun postEvent(event: CtaEvent) {
        viewModelScope.launch {
            _events.emit(event)
        }
    }
}
