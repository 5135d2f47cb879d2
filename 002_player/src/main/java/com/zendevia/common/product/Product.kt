package com.zendevia.common.product

/**
 * A product shown with a shoppable video.
 */
data class Product(val id: String, val name: String)
