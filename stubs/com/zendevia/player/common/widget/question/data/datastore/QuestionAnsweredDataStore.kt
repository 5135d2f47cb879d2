// Stand-in: the interactive question and poll feature is not rebuilt here.
package com.zendevia.player.common.widget.question.data.datastore

class QuestionAnsweredDataStore
