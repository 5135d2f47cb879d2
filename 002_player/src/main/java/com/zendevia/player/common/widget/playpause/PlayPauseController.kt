package com.zendevia.player.common.widget.playpause

import com.zendevia.player.player.Player

/**
 * A control that plays and pauses [Player]; frozen, it does nothing.
 */
interface PlayPauseController {
    /**
     * A later call replaces the player the control acts on.
     */
    fun updatePlayer(player: Player)

    fun freeze()

    fun unfreeze()
}
