package com.zendevia.shopping

import com.zendevia.di.module.Module

/**
 * What a shoppable player resolves in its own scope; the overlay itself tells whether it is open.
 */
fun getShoppingFeatureScopedModule(): Module = Module()
