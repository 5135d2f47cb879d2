/*
 * Log writer that gives the ads player's messages the fixed tag "Ads:Player".
 */
package com.zendevia.ads.player.internal.log

import com.zendevia.logger.DefaultLogWriter

internal class AdsPlayerLogger() : DefaultLogWriter {
    override val tag: String = TAG

    companion object {
        private const val TAG = "Ads:Player"
    }
}
