package com.zendevia.player.common.storyblock

/**
 * Whether the player is shown as a compact story block, as the host sets it.
 */
class StoryBlockCompactStateProvider(var compact: Boolean = false) {
    /**
     * This is read on each call, so a change from the host applies at once.
     */
    fun isInCompactStoryBlockView(): Boolean = compact
}

/**
 * Whether the story block is shown full screen, as the host sets it.
 */
class StoryBlockObservable(var fullscreen: Boolean = false) {
    fun isInFullscreen(): Boolean = fullscreen
}
