// Stand-in: the interactive question and poll feature is not rebuilt here.
package com.zendevia.player.common.widget.question.data

import com.zendevia.player.common.BasicFeedElementRepository
import com.zendevia.player.common.widget.question.data.datastore.QuestionAnsweredDataStore
import com.zendevia.player.common.widget.question.data.service.QuestionInteractionService
import com.zendevia.player.common.widget.question.domain.QuestionEventsRepository

class QuestionEventsRepositoryVideoImpl(
    val feedElementId: String,
    val feedElementRepository: BasicFeedElementRepository,
    val interactionService: QuestionInteractionService,
    val answeredDataStore: QuestionAnsweredDataStore,
) : QuestionEventsRepository
