package com.zendevia.player.common.widget.adbadge

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * The "Ad" badge over an ad video, shown from init until destroy.
 */
class AdBadgeView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    /**
     * This only shows the badge, so repeated calls are harmless.
     */
    fun init(scopeId: String) {
        isVisible = true
    }

    fun destroy() {
        isVisible = false
    }
}
