/*
 * How an ad XML answer was classified: inline ad, redirect, or unusable.
 */
package com.zendevia.ads.config

enum class VastType { VALID, REDIRECT, INVALID }
