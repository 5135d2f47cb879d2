package com.zendevia.shopping

import com.zendevia.di.module.Module

/**
 * Whether the shopping overlay of a player scope is open.
 */
class ShoppingState {
    var isOpen: Boolean = false
}

/**
 * What a shoppable player resolves in its own scope.
 */
fun getShoppingFeatureScopedModule(): Module = Module().apply {
    singleProvide(ShoppingState::class.java, "") { ShoppingState() }
}
