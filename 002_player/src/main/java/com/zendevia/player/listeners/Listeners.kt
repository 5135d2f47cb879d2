/*
 * Callback contracts. ErrorListener gets a player error together with the playable it hit, or null
 * when there is none. ImaAdListener receives ad events. VideoPlayerView fans player errors out to
 * its ErrorListeners.
 */
package com.zendevia.player.listeners

import com.zendevia.player.common.ImaAdEvent
import com.zendevia.player.common.Playable
import com.zendevia.player.errors.PlayerError

interface ErrorListener {
    fun onError(error: PlayerError, playable: Playable?)
}

interface ImaAdListener {
    fun onImaAdEvent(event: ImaAdEvent)
}
