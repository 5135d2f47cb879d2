/*
 * The error value passed to Player.onError and to ErrorListener; as a data class, its toString
 * includes the message.
 */
package com.zendevia.player.errors

data class PlayerError(val message: String)
