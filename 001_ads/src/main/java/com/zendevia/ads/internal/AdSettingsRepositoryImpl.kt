/*
 * Resolves which ad settings apply to one playlist and channel. It fetches app, playlist and
 * channel level settings concurrently on the IO dispatcher, then takes the playlist settings if
 * valid, else the channel settings if valid, else the app settings. App settings are downloaded
 * under a mutex until one non-null result is held. Playlist and channel results are cached per id,
 * nulls included. A non-null chosen result is kept, so later calls return it without fetching.
 */
package com.zendevia.ads.internal

import com.zendevia.ads.AdSettingsRepository
import com.zendevia.ads.internal.remote.RemoteAdSettingsFetcher
import com.zendevia.ads.model.AdSettingsResponse
import com.zendevia.common.ad.AdSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Collections

internal class AdSettingsRepositoryImpl(
    private val settingsDownloader: RemoteAdSettingsFetcher,
    private val playlistId: String?,
    private val channelId: String?,
) : AdSettingsRepository {

    /**
     * Volatile so the unlocked fast-path read sees a value written inside the lock from another IO
     * thread.
     */
    @Volatile
    private var appLevelAdSettings: AdSettings? = null
    /**
     * Stays null after a null resolution, so the next call resolves everything again.
     */
    private var effectiveAdSettings: AdSettings? = null
    /**
     * Null values are stored on purpose, so containsKey tells an id that was fetched and had no
     * settings from one never fetched.
     */
    private val playlistLevelAdSettings = Collections.synchronizedMap(hashMapOf<String, AdSettings?>())
    private val channelLevelAdSettings = Collections.synchronizedMap(hashMapOf<String, AdSettings?>())
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val mutex = Mutex()

    override suspend fun getEffectiveAdSettings(): AdSettings? {
        return fetchEffectiveAdSettings(playlistId, channelId)
    }

    private suspend fun fetchAppSettings(): AdSettings? {
        if (appLevelAdSettings != null) return appLevelAdSettings
        // Rechecked inside the lock so coroutines that waited on the mutex reuse the first
        // download; a null download lets a later call retry.
        mutex.withLock {
            if (appLevelAdSettings == null) {
                // Download the app-level settings only once
                appLevelAdSettings = settingsDownloader.fetchAppSettings()
            }
        }
        return appLevelAdSettings
    }

    private suspend fun fetchPlaylistSettings(playlistId: String): AdSettings? {
        // An empty id returns null without a network call or a cache entry.
        if (playlistId.isEmpty()) return null

        // Check if settings are already fetched for this playlistId
        if (playlistLevelAdSettings.containsKey(playlistId)) {
            return playlistLevelAdSettings[playlistId]
        }

        // Fetch from network if not already fetched
        return settingsDownloader.fetchPlaylistSettings(playlistId).also { settings ->
            // Cache the result, even if it is null
            playlistLevelAdSettings[playlistId] = settings
        }
    }

    private suspend fun fetchChannelSettings(channelId: String): AdSettings? {
        if (channelId.isEmpty()) return null

        // Check if settings are already fetched for this channelId
        if (channelLevelAdSettings.containsKey(channelId)) {
            return channelLevelAdSettings[channelId]
        }

        // Fetch from network if not already fetched
        return settingsDownloader.fetchChannelSettings(channelId).also { settings ->
            // Cache the result, even if it is null
            channelLevelAdSettings[channelId] = settings
        }
    }

    /**
     * These parameters shadow the constructor properties of the same names.
     */
    private suspend fun fetchEffectiveAdSettings(playlistId: String?, channelId: String?): AdSettings? {
        if (effectiveAdSettings != null) return effectiveAdSettings

        val adSettingsResponse = withContext(dispatcher) {
            val appLevelSettingsDeferred = async { fetchAppSettings() }
            // A null id creates no deferred, so that level awaits as null.
            val playlistLevelSettingsDeferred = playlistId?.let { async { fetchPlaylistSettings(it) } }
            val channelLevelSettingsDeferred = channelId?.let { async { fetchChannelSettings(it) } }

            val appLevelSettings = appLevelSettingsDeferred.await()
            val playlistLevelSettings = playlistLevelSettingsDeferred?.await()
            val channelLevelSettings = channelLevelSettingsDeferred?.await()

            AdSettingsResponse(appLevelSettings, channelLevelSettings, playlistLevelSettings)
        }
        // Example: an invalid playlist config with a valid channel config yields the channel
        // config; if neither is valid, the app config is returned even when null.
        return when {
            (adSettingsResponse.playlistLevelConfig?.isValidAdConfig() == true) -> adSettingsResponse.playlistLevelConfig
            (adSettingsResponse.channelLevelConfig?.isValidAdConfig() == true) -> adSettingsResponse.channelLevelConfig
            else -> adSettingsResponse.appLevelConfig
        }.also {
            effectiveAdSettings = it
        }
    }
}
