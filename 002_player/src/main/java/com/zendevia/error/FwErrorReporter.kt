package com.zendevia.error

import com.zendevia.error.ads.AdsError
import com.zendevia.logger.DefaultLogWriter
import com.zendevia.logger.LogTarget

/**
 * Reports the SDK's errors to the remote log.
 */
class FwErrorReporter : DefaultLogWriter {
    override val tag: String = "FwErrorReporter"

    /**
     * Writes the error's data-class text, e.g. PlaybackFailed(message=x), at error level.
     */
    fun report(error: AdsError) = e("$error", LogTarget.REMOTE)
}
