/*
 * Fetches ad settings from the /api/ad_setting endpoint for the app client, a channel or a
 * playlist, and passes the response body to AdConfigParser. Each public fetch builds one
 * identifying query pair. requestAdSettings then adds platform and version parameters, attaches
 * headers from a freshly refreshed token and issues a GET. A failed request gives null, which the
 * parser also returns as null.
 */
package com.zendevia.ads.internal.remote

import com.zendevia.ads.internal.utils.AdConfigParser
import com.zendevia.authentication.Authenticator
import com.zendevia.common.ad.AdSettings
import com.zendevia.network.http.HttpClient
import com.zendevia.network.http.HttpRequest
import com.zendevia.network.http.RequestState
import com.zendevia.utility.EnvironmentInfoProvider

internal class RemoteAdSettingsFetcher(
    private val authenticator: Authenticator,
    private val httpClient: HttpClient,
    private val clientId: String,
    private val environmentInfoProvider: EnvironmentInfoProvider,
    private val jsonParser: AdConfigParser
) {
    suspend fun fetchAppSettings(): AdSettings? {
        val clientIdTuple = Pair("oauth_app_uid", clientId)
        val result = requestAdSettings(clientIdTuple)

        return jsonParser.parseAdSettings(result)
    }

    suspend fun fetchChannelSettings(channelId: String): AdSettings? {
        val channelIdTuple = Pair("channel_id", channelId)
        val result = requestAdSettings(channelIdTuple)

        return jsonParser.parseAdSettings(result)
    }

    suspend fun fetchPlaylistSettings(playlistId: String): AdSettings? {
        val playlistIdTuple = Pair("playlist_id", playlistId)
        val result = requestAdSettings(playlistIdTuple)

        return jsonParser.parseAdSettings(result)
    }

    /**
     * The key of the id pair sets the scope. For example, fetchChannelSettings("abc") sends
     * channel_id=abc, ad_target_platform and version=3 as query parameters.
     */
    private suspend fun requestAdSettings(idTuple: Pair<String, String>): String? {
        val globalParameters = hashMapOf(
            idTuple.first to idTuple.second,
            "ad_target_platform" to environmentInfoProvider.getPlatform(),
            "version" to "3"
        )
        val refreshedToken = authenticator.getRefreshedToken()
        val headers = refreshedToken.buildHeaders()

        val request = HttpRequest.Builder("/api/ad_setting")
            .headers(headers)
            .queryParameters(globalParameters)
            .method(HttpRequest.Method.GET)
            .build()

        val fetchResultState = httpClient.execute(request)

        // Error states come back as null rather than being thrown, so both a network error and
        // unparseable JSON leave the caller with a null AdSettings.
        return when (fetchResultState) {
            is RequestState.Error -> null
            is RequestState.Success -> fetchResultState.value
        }
    }
}
