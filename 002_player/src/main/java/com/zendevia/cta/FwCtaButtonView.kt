package com.zendevia.cta

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * The ad's call-to-action button; it is highlighted (activated) while the player is visible.
 */
class FwCtaButtonView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun onViewCreated(durationMillis: Long) {
        isVisible = true
    }

    /**
     * Activated state lets a state-list background highlight the button while the player shows.
     */
    fun onPlayerVisibilityChanged(isVisible: Boolean) {
        isActivated = isVisible
    }
}
