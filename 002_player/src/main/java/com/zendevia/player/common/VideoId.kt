package com.zendevia.player.common

import androidx.fragment.app.Fragment

/**
 * The id of the feed element a player fragment shows, from its "VIDEO_ID_ARG" argument.
 */
fun Fragment.getVideoId(): String = requireNotNull(arguments?.getString("VIDEO_ID_ARG")) { "No video id" }
