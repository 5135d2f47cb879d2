// Stand-in: the interactive question and poll feature is not rebuilt here.
// The question is a plain answer field: the callback hears true when the user starts an answer
// and false when the field is left.
package com.zendevia.player.common.widget.question.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

class QuestionView(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {
    fun init(headerHeightProvider: Float, enterInputStateCallback: (Boolean) -> Unit) {
        setOnFocusChangeListener { _, hasFocus -> enterInputStateCallback(hasFocus) }
    }
}
