package com.zendevia.ads.config

/**
 * [text] is the redirect URL for [VastType.REDIRECT], else the whole document.
 */
data class ParsingXmlResponse(val type: VastType, val text: String)
