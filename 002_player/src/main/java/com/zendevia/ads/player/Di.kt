/*
 * Builds the dependency scopes for two ad players: one for ads shown between videos, and one for
 * an ad shown before a given video. Each scope declares one or more modules, and each module
 * registers factories keyed by type and a qualifier string. The view models take their ad object
 * from the parameters passed when they are created. Their other dependencies are fetched with get
 * and are not registered in these modules.
 */
package com.zendevia.ads.player

import com.zendevia.ads.player.fwai.internal.AdsPlayerViewModel
import com.zendevia.ads.player.ima.internal.ImaViewModel
import com.zendevia.ads.player.internal.log.AdsPlayerLogger
import com.zendevia.common.feed.BeforeVideoAd
import com.zendevia.common.feed.BetweenVideoAd
import com.zendevia.di.functions.scope
import com.zendevia.di.scope.DiScope
import com.zendevia.player.common.BasicFeedElementRepository
import com.zendevia.player.common.internal.log.PlayerLogger
import com.zendevia.player.common.storyblock.StoryBlockCompactStateProvider
import com.zendevia.player.common.storyblock.StoryBlockObservable
import com.zendevia.player.common.widget.more.MoreOptionsViewHelper
import com.zendevia.player.common.widget.poll.data.PollEventsRepositoryVideoImpl
import com.zendevia.player.common.widget.poll.data.datastore.PollInteractedDataStore
import com.zendevia.player.common.widget.poll.data.service.PollInteractionService
import com.zendevia.player.common.widget.poll.domain.PollEventsRepository
import com.zendevia.player.common.widget.question.data.QuestionEventsRepositoryVideoImpl
import com.zendevia.player.common.widget.question.data.datastore.QuestionAnsweredDataStore
import com.zendevia.player.common.widget.question.data.service.QuestionInteractionService
import com.zendevia.player.common.widget.question.domain.QuestionEventsRepository
import com.zendevia.shopping.getShoppingFeatureScopedModule

// A new scope is built on every access.
val fwaiAdsPlayerFeatureScope: DiScope
    get() = scope {
        module {
            // The BetweenVideoAd must be passed with an empty qualifier; if it is absent, error
            // throws an IllegalStateException and the view model is not created.
            viewModel<AdsPlayerViewModel> { paramsHolder ->
                AdsPlayerViewModel(
                    video = paramsHolder.getOrNull(BetweenVideoAd::class.java, "")
                        ?: error("No value found for type ${BetweenVideoAd::class.java}"),
                    moreOptionsViewHelper = get<MoreOptionsViewHelper>(),
                    storyBlockCompactStateProvider = get<StoryBlockCompactStateProvider>(),
                    storyBlockObservable = get<StoryBlockObservable>(),
                )
            }
        }
    }

/**
 * Unlike the property above, this takes the id of the video the ad precedes. Each call builds its
 * own scope tied to that id.
 */
fun imaAdsPlayerFeatureScope(beforeAdVideoId: String) : DiScope {
    return scope {
        module {
            // Both repositories below look this value up as a String under the "feedElementId"
            // qualifier, so the type and the name must match this registration exactly.
            singleProvide(String::class.java, "feedElementId") { beforeAdVideoId }
            singleProvide(AdsPlayerLogger::class.java, "") {
                AdsPlayerLogger()
            }
            // As with the other player, creation fails with IllegalStateException unless a
            // BeforeVideoAd is passed with an empty qualifier.
            viewModel<ImaViewModel> { paramsHolder ->
                ImaViewModel(
                    beforeVideoAd = paramsHolder.getOrNull(BeforeVideoAd::class.java, "")
                        ?: error("No value found for type ${BeforeVideoAd::class.java}"),
                    moreOptionsViewHelper = get<MoreOptionsViewHelper>(),
                    storyBlockCompactStateProvider = get<StoryBlockCompactStateProvider>(),
                    storyBlockObservable = get<StoryBlockObservable>()
                )
            }
            // The question repository is bound to this scope's feedElementId, so its events belong
            // to the video passed to imaAdsPlayerFeatureScope.
            singleProvide(QuestionEventsRepository::class.java, "") {
                QuestionEventsRepositoryVideoImpl(
                    feedElementId = get<String>("feedElementId"),
                    feedElementRepository = get<BasicFeedElementRepository>(),
                    interactionService = get<QuestionInteractionService>(),
                    answeredDataStore = get<QuestionAnsweredDataStore>()
                )
            }
            // The poll repository reads the same feedElementId, keeping poll and question events
            // on one feed element.
            singleProvide(PollEventsRepository::class.java, "") {
                PollEventsRepositoryVideoImpl(
                    feedElementId = get<String>("feedElementId"),
                    feedElementRepository = get<BasicFeedElementRepository>(),
                    pollInteractionService = get<PollInteractionService>(),
                    pollInteractedDataStore = get<PollInteractedDataStore>(),
                    playerLogger = get<PlayerLogger>(),
                )
            }
        }
        // The shopping feature's scoped module joins this scope as a second module, next to the
        // one declared above.
        module(getShoppingFeatureScopedModule())
    }
}
