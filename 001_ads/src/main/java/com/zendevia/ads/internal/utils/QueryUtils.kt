/*
 * Appends URL-encoded values as key=value pairs after an ampersand, and returns the string
 * unchanged for a null or empty map.
 */
package com.zendevia.ads.internal.utils

import java.net.URLEncoder

internal fun String.appendQueryParameters(params: Map<String, String>?): String {
    if (params.isNullOrEmpty()) return this

    val query = params.entries
        .joinToString(separator = "&") { (key, value) ->
            "$key=${URLEncoder.encode(value, "UTF-8")}"
        }

    return if (query.isEmpty()) this else "$this&$query"
}
