package com.zendevia.player.common.widget.more

/**
 * Whether the host shows the more-options view over the player.
 */
class MoreOptionsViewHelper(var shown: Boolean = false) {
    /**
     * This is read on each call, so the host can flip shown at any time.
     */
    fun isVisible(): Boolean = shown
}
