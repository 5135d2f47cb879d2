/*
 * Describes a request that can only be built through Builder, which starts as a GET with no
 * headers, query or body. Each setter replaces its value and returns the builder for chaining.
 */
package com.zendevia.network.http

/**
 * [url] is a path on the client's base URL, or an absolute URL used as it is.
 */
class HttpRequest private constructor(
    val url: String,
    val method: Method,
    val headers: Map<String, String>,
    val queryParameters: Map<String, String>,
    val body: String?,
) {
    enum class Method { GET, POST }

    class Builder(private val url: String) {
        private var method = Method.GET
        private var headers = emptyMap<String, String>()
        private var queryParameters = emptyMap<String, String>()
        private var body: String? = null

        /**
         * Calling headers or queryParameters again replaces the whole map and does not merge it.
         */
        fun headers(headers: Map<String, String>) = apply { this.headers = headers }

        fun queryParameters(queryParameters: Map<String, String>) = apply { this.queryParameters = queryParameters }

        fun body(body: String) = apply { this.body = body }

        fun method(method: Method) = apply { this.method = method }

        fun build() = HttpRequest(url, method, headers, queryParameters, body)
    }
}
