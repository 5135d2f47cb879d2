package com.zendevia.di.scope

/**
 * Something that resolves its dependencies in [scope].
 */
interface ScopeComponent {
    /**
     * Parents are searched when this scope lacks a binding.
     */
    val scope: DiScope
}
