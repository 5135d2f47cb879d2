/*
 * Ad failures the SDK reports: a failed IMA ad, or failed playback.
 */
package com.zendevia.error.ads

sealed class AdsError {
    data object ImaAdFailed : AdsError()

    data class PlaybackFailed(val message: String) : AdsError()
}
