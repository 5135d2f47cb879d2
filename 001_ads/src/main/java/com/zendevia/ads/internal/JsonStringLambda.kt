package com.zendevia.ads.internal

import org.json.JSONObject

/**
 * Produces the string form of the given JSON object.
 */
internal class JsonStringLambda(private val json: JSONObject) : () -> String {
    /**
     * Serialises on each call, so later changes to the object show up.
     */
    override fun invoke(): String {
        return json.toString()
    }
}
