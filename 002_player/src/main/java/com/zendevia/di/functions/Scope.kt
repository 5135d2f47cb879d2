package com.zendevia.di.functions

import com.zendevia.di.module.Module
import com.zendevia.di.scope.DiScope

/**
 * Modules are merged in order, so a later module's definition replaces an earlier one under the
 * same key.
 */
class ScopeDefinition {
    val modules = mutableListOf<Module>()

    fun module(block: Module.() -> Unit) = module(Module().apply(block))

    fun module(module: Module) {
        modules += module
    }
}

/**
 * A new scope holding the definitions of the modules declared in [block].
 */
fun scope(block: ScopeDefinition.() -> Unit): DiScope =
    DiScope(ScopeDefinition().apply(block).modules.fold(mapOf()) { definitions, module -> definitions + module.definitions })
