package com.zendevia.ads.config

/**
 * [value] is the marker whose presence in a line of the document tells its format.
 */
enum class XmlFormat(val value: String) {
    VAST("<VAST"),
    VMAP("<VMAP"),
    /**
     * A playlist's Ad element text is read as the next tag URL.
     */
    GOOGLE_CUSTOM("<Playlist"),
    UNKNOW(""),
}
