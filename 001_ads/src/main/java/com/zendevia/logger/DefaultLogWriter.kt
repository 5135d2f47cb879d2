/*
 * Gives implementers logging at six levels, each with a lazy-message overload and a plain-message
 * overload, all going through one private write that prints with Log.println. Implementers supply
 * only tag. Every method takes a target, but write receives only the priority, the message and the
 * throwable, so the line goes to Log whichever target is passed.
 */
package com.zendevia.logger

import android.util.Log

/**
 * A log writer whose default bodies write to android.util.Log under [tag]; a message provider is
 * only invoked when the line is written.
 */
interface DefaultLogWriter {
    /**
     * The tag under which every line of this writer is printed.
     */
    val tag: String

    /**
     * The provider is invoked before write is called, each time this method runs.
     */
    fun d(target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null, messageProvider: () -> String) =
        write(Log.DEBUG, messageProvider(), throwable)

    fun d(message: String, target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null) =
        write(Log.DEBUG, message, throwable)

    fun e(target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null, messageProvider: () -> String) =
        write(Log.ERROR, messageProvider(), throwable)

    fun e(message: String, target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null) =
        write(Log.ERROR, message, throwable)

    fun i(target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null, messageProvider: () -> String) =
        write(Log.INFO, messageProvider(), throwable)

    fun i(message: String, target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null) =
        write(Log.INFO, message, throwable)

    fun v(target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null, messageProvider: () -> String) =
        write(Log.VERBOSE, messageProvider(), throwable)

    fun v(message: String, target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null) =
        write(Log.VERBOSE, message, throwable)

    fun w(target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null, messageProvider: () -> String) =
        write(Log.WARN, messageProvider(), throwable)

    fun w(message: String, target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null) =
        write(Log.WARN, message, throwable)

    /**
     * wtf writes at Log.ASSERT, the highest priority Log has.
     */
    fun wtf(target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null, messageProvider: () -> String) =
        write(Log.ASSERT, messageProvider(), throwable)

    fun wtf(message: String, target: LogTarget = LogTarget.LOCAL, throwable: Throwable? = null) =
        write(Log.ASSERT, message, throwable)

    private fun write(priority: Int, message: String, throwable: Throwable?) {
        // With a throwable, its stack trace from Log.getStackTraceString goes on a new line after
        // the message, so both are printed as one entry.
        Log.println(priority, tag, if (throwable == null) message else "$message\n${Log.getStackTraceString(throwable)}")
    }
}
