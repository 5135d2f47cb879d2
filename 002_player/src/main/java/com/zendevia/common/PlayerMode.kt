package com.zendevia.common

/**
 * The host's choice for every video: fitted into the player, or filling it edge to edge.
 */
enum class PlayerMode { FIT_MODE, FULL_BLEED_MODE }
