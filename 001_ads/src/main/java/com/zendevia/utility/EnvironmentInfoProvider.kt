/*
 * Reports the platform name, which is always the constant android.
 */
package com.zendevia.utility

class EnvironmentInfoProvider {
    fun getPlatform(): String = "android"
}
