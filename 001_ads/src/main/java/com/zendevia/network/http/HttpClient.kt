/*
 * Turns an HttpRequest into a blocking HttpURLConnection call on the IO dispatcher and wraps the
 * outcome in RequestState; urlOf builds the final URL first.
 */
package com.zendevia.network.http

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Executes requests over HTTP off the main thread; a relative request URL is resolved against
 * [baseUrl].
 */
class HttpClient(private val baseUrl: String) {

    /**
     * A status in 200..299 gives the body as text; any other status gives Error, and an
     * IOException while connecting, writing or reading becomes Error rather than propagating.
     */
    suspend fun execute(request: HttpRequest): RequestState = withContext(Dispatchers.IO) {
        try {
            val connection = URL(urlOf(request)).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = request.method.name
                request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                // doOutput must be set before the body is written, or the connection sends none;
                // the body is encoded as UTF-8.
                request.body?.let { body ->
                    connection.doOutput = true
                    connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                }
                if (connection.responseCode in 200..299) {
                    RequestState.Success(connection.inputStream.bufferedReader().use { it.readText() })
                } else {
                    RequestState.Error
                }
            } finally {
                // disconnect runs in finally, so the connection is released even when reading
                // throws.
                connection.disconnect()
            }
        } catch (e: IOException) {
            RequestState.Error
        }
    }

    private fun urlOf(request: HttpRequest): String {
        val url = if (request.url.contains("://")) request.url else baseUrl.trimEnd('/') + request.url
        if (request.queryParameters.isEmpty()) return url
        val query = request.queryParameters.entries.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
        }
        // Keys and values are form-encoded, so a space becomes +; the query is added with & when
        // the URL already has a ?, else with ?.
        return url + (if (url.contains('?')) "&" else "?") + query
    }
}
