// Stand-in: the interactive question and poll feature is not rebuilt here.
package com.zendevia.player.common.widget.poll.data

import com.zendevia.player.common.BasicFeedElementRepository
import com.zendevia.player.common.internal.log.PlayerLogger
import com.zendevia.player.common.widget.poll.data.datastore.PollInteractedDataStore
import com.zendevia.player.common.widget.poll.data.service.PollInteractionService
import com.zendevia.player.common.widget.poll.domain.PollEventsRepository

class PollEventsRepositoryVideoImpl(
    val feedElementId: String,
    val feedElementRepository: BasicFeedElementRepository,
    val pollInteractionService: PollInteractionService,
    val pollInteractedDataStore: PollInteractedDataStore,
    val playerLogger: PlayerLogger,
) : PollEventsRepository
