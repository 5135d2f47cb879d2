// Stand-in: the SDK's sign-in service is not rebuilt here. It issues a local bearer token.
package com.zendevia.authentication

import java.util.UUID

class Authenticator {
    suspend fun getRefreshedToken(): Token = Token(UUID.randomUUID().toString())

    class Token(val accessToken: String) {
        fun buildHeaders(): Map<String, String> = mapOf("Authorization" to "Bearer $accessToken")
    }
}
