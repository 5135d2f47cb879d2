/*
 * Multiplies by 1000L, so the product is a Long and cannot overflow Int: 3 gives 3000.
 */
package com.zendevia.common

fun Int.secondsToMillis(): Long = this * 1000L
