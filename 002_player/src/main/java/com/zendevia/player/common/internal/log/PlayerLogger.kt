/*
 * A DefaultLogWriter whose tag is "Player"; everything else comes from DefaultLogWriter.
 */
package com.zendevia.player.common.internal.log

import com.zendevia.logger.DefaultLogWriter

class PlayerLogger : DefaultLogWriter {
    override val tag: String = "Player"
}
