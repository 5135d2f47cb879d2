/*
 * A text control that toggles whichever player updatePlayer last handed it: a click pauses a
 * playing player and resumes one that is not playing. Freezing disables the view, so clicks are
 * ignored until unfreeze.
 */
package com.zendevia.player.common.widget.playpause

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.zendevia.player.player.Player

class PlayButtonView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs), PlayPauseController {
    private var player: Player? = null

    init {
        setOnClickListener {
            // Reads isPlaying at click time, so the toggle follows the player's actual state
            // rather than a flag kept here. Before updatePlayer, a click does nothing.
            player?.let { if (it.isPlaying) it.pause() else it.resume() }
        }
    }

    override fun updatePlayer(player: Player) {
        this.player = player
    }

    override fun freeze() {
        isEnabled = false
    }

    override fun unfreeze() {
        isEnabled = true
    }
}
