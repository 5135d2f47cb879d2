package com.zendevia.di.common

/**
 * What a definition is bound under: its type and a qualifier that tells bindings of one type apart.
 */
data class DiKey(val qualifier: String, val type: Class<*>)

/**
 * Keys match on exact class and qualifier; a subtype is a different key.
 */
fun createKey(qualifier: String, type: Class<*>): DiKey = DiKey(qualifier, type)
