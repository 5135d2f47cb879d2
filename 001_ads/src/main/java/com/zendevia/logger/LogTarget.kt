/*
 * Where a log line is meant to go: local or remote.
 */
package com.zendevia.logger

enum class LogTarget { LOCAL, REMOTE }
