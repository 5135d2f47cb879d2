/*
 * Resolves the PlayerMode bound under the qualifier in the component's scope, using the held
 * parameters. It throws IllegalStateException with the type name when nothing is bound, and a
 * found value is returned as Any.
 */
package com.zendevia.ads.player.ima

import com.zendevia.common.PlayerMode
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.scope.ScopeComponent

internal class ImaPlayerModeLookup(
    private val component: ScopeComponent,
    private val qualifier: String,
    private val paramsHolder: ParametersHolder,
) : () -> Any {
    override fun invoke(): Any {
        val key = createKey(qualifier, PlayerMode::class.java)
        return component.scope.provideOrNull(key, paramsHolder)
            ?: error("No value found for type ${PlayerMode::class.java}")
    }
}
