/*
 * Fetches the FwErrorReporter registered under the qualifier from the component's scope with the
 * held parameters. A missing binding raises IllegalStateException naming the type, and a found
 * value is returned as Any.
 */
package com.zendevia.ads.player.ima

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent
import com.zendevia.error.FwErrorReporter

internal class ImaFwErrorReporterLookup(
    private val component: ScopeComponent,
    private val qualifier: String,
    private val paramsHolder: ParametersHolder,
) : () -> Any {
    override fun invoke(): Any {
        val key = createKey(qualifier, FwErrorReporter::class.java)
        return component.scope.provideOrNull(key, paramsHolder)
            ?: error("No value found for type ${FwErrorReporter::class.java}")
    }
}
