/*
 * Sorts an ad server's XML reply into VALID, REDIRECT or INVALID in two passes. A line scan finds
 * the document's format, then a pull parser walks that format's tree. VAST yields VALID on an
 * InLine element, or REDIRECT with the text of VASTAdTagURI. VMAP and playlist replies only
 * redirect, using AdTagURI or Ad text.
 */
package com.zendevia.ads.internal.utils.xmlparser

import android.util.Xml
import com.zendevia.ads.config.ParsingXmlResponse
import com.zendevia.ads.config.VastType
import com.zendevia.ads.config.XmlFormat
import org.xmlpull.v1.XmlPullParser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.StringReader
import java.nio.charset.StandardCharsets

internal object XmlResponseParser {
    /**
     * Check if the response is an inline VAST or if there's redirect uri
     *
     * @return [ParsingXmlResponse]
     */
    fun parseResponse(response: String): ParsingXmlResponse {
        val input = response.byteInputStream(StandardCharsets.UTF_8)
        val isr = InputStreamReader(input, StandardCharsets.UTF_8)
        val bufferedReader = BufferedReader(isr)
        // Reading line by line only serves format detection; the pull parser later rereads the
        // whole original string from the start.
        var line = bufferedReader.readLine()
        var type: XmlFormat = XmlFormat.UNKNOW
        //detect the document format be VAST or VMAP or Google custom playlist
        while (line != null) {
            // The first line that matches any marker decides the format. Checks run VAST, VMAP,
            // then playlist, so a line holding several markers takes the earliest in that order.
            type = when {
                line.contains(XmlFormat.VAST.value) -> XmlFormat.VAST
                line.contains(XmlFormat.VMAP.value) -> XmlFormat.VMAP
                line.contains(XmlFormat.GOOGLE_CUSTOM.value) -> XmlFormat.GOOGLE_CUSTOM
                else -> XmlFormat.UNKNOW
            }

            if (type != XmlFormat.UNKNOW) {
                break
            }

            line = bufferedReader.readLine()
        }

        // An empty or non-XML body has no format; the pull parser would throw on it.
        if (type == XmlFormat.UNKNOW) return ParsingXmlResponse(VastType.INVALID, response)

        val xmlParser: XmlPullParser = Xml.newPullParser()
        xmlParser.setInput(StringReader(response))
        // nextTag skips the prolog and whitespace to the root start tag, which require then
        // checks; a root with another name throws XmlPullParserException instead of returning
        // INVALID.
        xmlParser.nextTag()

        return when (type) {
            XmlFormat.VAST -> {
                var eventType = xmlParser.eventType
                xmlParser.require(XmlPullParser.START_TAG, null, "VAST")
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Whichever of InLine or a texted VASTAdTagURI comes first in document
                        // order decides the result.
                        if (xmlParser.name == "InLine") {
                            return ParsingXmlResponse(VastType.VALID, response)
                        }
                        if (xmlParser.name == "VASTAdTagURI") {
                            // next() reports CDATA as TEXT, so a CDATA-wrapped URL is returned,
                            // unchanged and with any surrounding whitespace.
                            if (xmlParser.next() == XmlPullParser.TEXT) {
                                return ParsingXmlResponse(VastType.REDIRECT, xmlParser.text)
                            }
                        }
                    }
                    eventType = xmlParser.next()
                }
                // The document ended with neither element, so the untouched response is handed
                // back.
                ParsingXmlResponse(VastType.INVALID, response)
            }

            XmlFormat.VMAP -> {
                var eventType = xmlParser.eventType
                xmlParser.require(XmlPullParser.START_TAG, null, "VMAP")
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (xmlParser.name == "AdTagURI") {
                            if (xmlParser.next() == XmlPullParser.TEXT) {
                                return ParsingXmlResponse(VastType.REDIRECT, xmlParser.text)
                            }
                        }
                    }
                    eventType = xmlParser.next()
                }
                ParsingXmlResponse(VastType.INVALID, response)
            }

            XmlFormat.GOOGLE_CUSTOM -> {
                var eventType = xmlParser.eventType
                xmlParser.require(XmlPullParser.START_TAG, null, "Playlist")
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (xmlParser.name == "Ad") {
                            if (xmlParser.next() == XmlPullParser.TEXT) {
                                return ParsingXmlResponse(VastType.REDIRECT, xmlParser.text)
                            }
                        }
                    }
                    eventType = xmlParser.next()
                }

                ParsingXmlResponse(VastType.INVALID, response)
            }

            else -> ParsingXmlResponse(VastType.INVALID, response)
        }
    }
}
