/*
 * Supplies the ad settings in effect, or null when there are none.
 */
package com.zendevia.ads

import com.zendevia.common.ad.AdSettings

interface AdSettingsRepository {
    suspend fun getEffectiveAdSettings(): AdSettings?
}
