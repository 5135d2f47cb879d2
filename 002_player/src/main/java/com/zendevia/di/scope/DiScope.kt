/*
 * Holds one scope's definitions, creates instances on demand and caches singles per scope; lookups
 * fall back through parentScope, and a global weak registry maps scope ids to live scopes.
 */
package com.zendevia.di.scope

import com.zendevia.di.common.DiKey
import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.module.Definition
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Resolves a key in its own definitions, then in its parent's. Every scope can be found by its id
 * while it is in use.
 */
class DiScope(private val definitions: Map<DiKey, Definition>) {
    val scopeId: String = UUID.randomUUID().toString()
    var parentScope: DiScope? = null
    private val singles = mutableMapOf<DiKey, Any>()

    init {
        // Entries whose scope has been garbage-collected are pruned each time a scope is created,
        // before this one registers.
        scopes.values.removeIf { it.get() == null }
        scopes[scopeId] = WeakReference(this)
    }

    fun provideOrNull(key: DiKey, params: ParametersHolder): Any? {
        // A key this scope lacks goes to the parent, so a child's binding shadows the parent's;
        // with no parent the result is null.
        val definition = definitions[key] ?: return parentScope?.provideOrNull(key, params)
        if (!definition.single) return definition.create(this, params)
        // The lock makes a single get created at most once, and it is cached in the scope that
        // owns the definition, not in the child that asked.
        return synchronized(singles) { singles.getOrPut(key) { definition.create(this, params) } }
    }

    inline fun <reified T : Any> get(qualifier: String = ""): T =
        provideOrNull(createKey(qualifier, T::class.java), ParametersHolder()) as T?
            ?: error("No value found for type ${T::class.java}")

    companion object {
        private val scopes = ConcurrentHashMap<String, WeakReference<DiScope>>()

        fun findScope(scopeId: String): DiScope? = scopes[scopeId]?.get()
    }
}
