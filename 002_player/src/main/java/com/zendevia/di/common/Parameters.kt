package com.zendevia.di.common

/**
 * A value handed to a definition when it is created, e.g. the feed element a view model is for.
 */
class DiParameter(val value: Any, val qualifier: String = "")

class ParametersHolder(private val parameters: List<DiParameter> = emptyList()) {
    /**
     * The first value that is an instance of type, subtypes included, with exactly this qualifier.
     */
    fun <T> getOrNull(type: Class<T>, qualifier: String): T? =
        parameters.firstOrNull { type.isInstance(it.value) && it.qualifier == qualifier }?.let { type.cast(it.value) }
}
