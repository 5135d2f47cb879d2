package com.zendevia.di.lazy

import com.zendevia.di.scope.ScopeComponent

/**
 * Resolves T in the component's scope on first use; a missing binding fails then.
 */
inline fun <reified T : Any> ScopeComponent.lazyInject(qualifier: String = ""): Lazy<T> = lazy { scope.get<T>(qualifier) }
