// Stand-in: the interactive question and poll feature is not rebuilt here.
// The poll is a plain text that is expanded (activated) on request.
package com.zendevia.player.common.widget.poll.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class PollView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var autoExpand = false

    fun init(headerHeightProvider: Float, autoExpand: Boolean) {
        this.autoExpand = autoExpand
    }

    fun requestExpand() {
        isActivated = autoExpand
    }
}
