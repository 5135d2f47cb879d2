/*
 * Looks up the AdsPlayerLogger bound under the given qualifier in the component's scope, passing
 * the stored parameters. If no binding exists, error throws IllegalStateException naming the type,
 * and the result is returned as Any.
 */
package com.zendevia.ads.player.ima

import com.zendevia.ads.player.internal.log.AdsPlayerLogger
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

internal class ImaAdsPlayerLoggerLookup(
    private val component: ScopeComponent,
    private val qualifier: String,
    private val paramsHolder: ParametersHolder,
) : () -> Any {
    override fun invoke(): Any {
        val key = createKey(qualifier, AdsPlayerLogger::class.java)
        return component.scope.provideOrNull(key, paramsHolder)
            ?: error("No value found for type ${AdsPlayerLogger::class.java}")
    }
}
