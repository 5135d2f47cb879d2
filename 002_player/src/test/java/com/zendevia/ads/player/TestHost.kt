/*
 * Test fixture standing in for the host app. It builds a DI scope with every service a player page
 * resolves, starts a Robolectric FragmentActivity and records the UI events the pages emit. Pages
 * get this scope's id as their parent scope id. show, pauseAndResume and send each drain the main
 * looper afterwards, so tests can assert right after the call. The state helpers are public so a
 * test can flip more-options, compact and fullscreen state mid-test.
 */
package com.zendevia.ads.player

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zendevia.common.PlayerMode
import com.zendevia.common.feed.FeedElement
import com.zendevia.di.functions.scope
import com.zendevia.error.FwErrorReporter
import com.zendevia.player.common.BasicFeedElementRepository
import com.zendevia.player.common.PlayerSharedViewModel
import com.zendevia.player.common.internal.log.PlayerLogger
import com.zendevia.player.common.storyblock.StoryBlockCompactStateProvider
import com.zendevia.player.common.storyblock.StoryBlockObservable
import com.zendevia.player.common.widget.more.MoreOptionsViewHelper
import com.zendevia.player.common.widget.poll.data.datastore.PollInteractedDataStore
import com.zendevia.player.common.widget.poll.data.service.PollInteractionService
import com.zendevia.player.common.widget.question.data.datastore.QuestionAnsweredDataStore
import com.zendevia.player.common.widget.question.data.service.QuestionInteractionService
import com.zendevia.player.player.PlayerOrchestrator
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.launch

/**
 * What the host app does for the player pages: a parent scope with its services, and an activity.
 */
internal class TestHost(vararg elements: FeedElement) {
    /**
     * The scope below hands out these same instances, so changing moreOptions.shown,
     * compactState.compact or storyBlock.fullscreen changes what a page reads at its next check.
     */
    val sharedViewModel = PlayerSharedViewModel()
    val moreOptions = MoreOptionsViewHelper()
    val compactState = StoryBlockCompactStateProvider()
    val storyBlock = StoryBlockObservable()
    val scope = scope {
        module {
            // The repository holds the constructor's elements. In the tests, the id given to a
            // page's newInstance matches one of them.
            singleProvide(BasicFeedElementRepository::class.java, "") { BasicFeedElementRepository(elements.toList()) }
            singleProvide(PlayerOrchestrator::class.java, "") { PlayerOrchestrator() }
            singleProvide(PlayerSharedViewModel::class.java, "") { sharedViewModel }
            singleProvide(MoreOptionsViewHelper::class.java, "") { moreOptions }
            singleProvide(StoryBlockCompactStateProvider::class.java, "") { compactState }
            singleProvide(StoryBlockObservable::class.java, "") { storyBlock }
            // Every page in this host runs in FULL_BLEED_MODE.
            singleProvide(PlayerMode::class.java, "") { PlayerMode.FULL_BLEED_MODE }
            singleProvide(FwErrorReporter::class.java, "") { FwErrorReporter() }
            singleProvide(PlayerLogger::class.java, "") { PlayerLogger() }
            singleProvide(QuestionInteractionService::class.java, "") { QuestionInteractionService() }
            singleProvide(QuestionAnsweredDataStore::class.java, "") { QuestionAnsweredDataStore() }
            singleProvide(PollInteractionService::class.java, "") { PollInteractionService() }
            singleProvide(PollInteractedDataStore::class.java, "") { PollInteractedDataStore() }
        }
    }
    /**
     * setup() takes the activity to resumed, so fragments added by show go on to resumed too.
     */
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    /**
     * Filled in emission order; the IMA test compares whole lists and slices of it.
     */
    val uiEvents = mutableListOf<PlayerSharedViewModel.UiEvent>()

    init {
        // Collects for the activity's lifetime, so events from every page shown in this host land
        // in one list.
        activity.get().lifecycleScope.launch { sharedViewModel.uiEventFlow.collect { uiEvents += it } }
    }

    fun <T : Fragment> show(fragment: T): T = fragment.also {
        // commitNow attaches the fragment synchronously to the content view. idle then runs
        // whatever the page posted to the main looper, without advancing the clock.
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        idle()
    }

    /**
     * Sends the activity, and so its fragments, through onPause and onResume. That is the path
     * BasePlayerFragment uses to recheck visibility.
     */
    fun pauseAndResume() {
        activity.pause().resume()
        idle()
    }

    /**
     * The action goes through the shared view model that the pages observe; idle lets them react
     * before the test asserts.
     */
    fun send(action: PlayerSharedViewModel.Action) {
        sharedViewModel.sendAction(action)
        idle()
    }
}

/**
 * Advances the paused main looper by millis of simulated time and runs every task that becomes
 * due; 0 runs only what is already due. For example, idle(5_000) moves a playing FWAI ad to 5 000
 * ms.
 */
internal fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
