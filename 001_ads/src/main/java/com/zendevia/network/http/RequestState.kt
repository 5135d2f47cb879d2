package com.zendevia.network.http

sealed class RequestState {
    /**
     * value is the whole 2xx response body, read as text.
     */
    data class Success(val value: String) : RequestState()

    /**
     * A non-2xx answer or a failed connection.
     */
    data object Error : RequestState()
}
