/*
 * Unit-tests the rules by which AdConfigParser turns ad_setting JSON into AdSettings, the way
 * XmlResponseParser classifies ad XML, and appendQueryParameters. The helpers build placement
 * JSON, so each test spells out only the tags and fields it needs.
 */
package com.zendevia.ads.internal

import com.google.gson.Gson
import com.zendevia.ads.config.ParsingXmlResponse
import com.zendevia.ads.config.VastType
import com.zendevia.ads.internal.log.AdsLogWriter
import com.zendevia.ads.internal.utils.AdConfigParser
import com.zendevia.ads.internal.utils.appendQueryParameters
import com.zendevia.ads.internal.utils.xmlparser.XmlResponseParser
import com.zendevia.common.ad.AdOption
import com.zendevia.common.ad.InFeedAdSettings
import com.zendevia.common.ad.InVideoPagerAdSettings.Interstitial.Fwai
import com.zendevia.common.ad.InVideoPagerAdSettings.PreRollIma
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    /**
     * With this AdOption, a CSAI tag is expected to carry app=a b, encoded as app=a+b.
     */
    private val parser = AdConfigParser(Gson(), AdOption(mapOf("app" to "a b")), AdsLogWriter())

    /**
     * extra is spliced in raw just before ad_tags, so it must end with a comma.
     */
    private fun placement(type: String, vararg tags: Pair<String, String>, extra: String = "") =
        """{"placement_type":"$type",$extra"ad_tags":[${tags.joinToString { (method, tag) -> """{"ad_insertion_method":"$method","ad_tag":"$tag"}""" }}]}"""

    /**
     * The !! makes a null parse fail the test at once.
     */
    private fun parse(vararg placements: String) = parser.parseAdSettings("""{"placements":[${placements.joinToString()}]}""")!!

    @Test
    fun prerollTakesTheCsaiTagWithAttributesAndTheFirstTaggedInterstitial() {
        val settings = parse(
            placement("interstitial", "FWAI" to ""),
            placement("interstitial", "FWAI" to "i2", extra = """"initial_offset":4,"ad_video_interval":6,"""),
            placement("preroll", "FWAI" to "f", "CSAI" to "http://ima?x=1"),
        )
        // The CSAI tag already has a query, so app=a+b is joined with &; the first interstitial
        // has an empty tag and the second supplies the tag i2, offset 4 and interval 6.
        assertEquals(PreRollIma("http://ima?x=1&app=a+b", Fwai("i2", 4, 6)), settings.inVideoPagerAdSettings)
    }

    @Test
    fun withoutACsaiPrerollTheFirstInterstitialDecidesWithDefaults() {
        // Without a CSAI tag the preroll is not used, and an interstitial without offset or
        // interval gets 1 and 2.
        assertEquals(Fwai("i1", 1, 2), parse(placement("preroll", "FWAI" to "f"), placement("interstitial", "FWAI" to "i1")).inVideoPagerAdSettings)
        // An interstitial whose first tag is CSAI must give no pager settings, even with an FWAI
        // tag after it.
        assertNull(parse(placement("interstitial", "CSAI" to "c", "FWAI" to "i1")).inVideoPagerAdSettings)
        assertNull(parse(placement("interstitial", "OTHER" to "o")).inVideoPagerAdSettings)
    }

    @Test
    fun inFeedNeedsAnFwaiTagAndDefaultsToNoPositions() {
        // rm_infeed takes the FWAI tag even when it comes after a CSAI one, and missing positions
        // become an empty list.
        assertEquals(InFeedAdSettings("t", emptyList()), parse(placement("rm_infeed", "CSAI" to "c", "FWAI" to "t")).inFeedAdSettings)
        val noFwai = parse(placement("rm_infeed", "CSAI" to "c"))
        assertNull(noFwai.inFeedAdSettings)
        assertFalse(noFwai.isValidAdConfig())
    }

    @Test
    fun nullOrMalformedSettingsGiveNull() {
        assertNull(parser.parseAdSettings(null))
        // placements given as an object instead of an array must give null and must not throw.
        assertNull(parser.parseAdSettings("""{"placements":{"a":1}}"""))
        // A JSON array where an object is expected also gives null.
        assertNull(parser.parseVideoAdsBean("[]"))
    }

    @Test
    fun xmlResponsesAreClassifiedByFormat() {
        val inline = "<?xml version=\"1.0\"?>\n<VAST version=\"4.0\">\n<Ad><InLine/></Ad></VAST>"
        // A VALID answer keeps the whole document as its text, prolog included.
        assertEquals(ParsingXmlResponse(VastType.VALID, inline), XmlResponseParser.parseResponse(inline))
        assertEquals(ParsingXmlResponse(VastType.REDIRECT, "http://next"),
            XmlResponseParser.parseResponse("<VAST><Ad><Wrapper><VASTAdTagURI><![CDATA[http://next]]></VASTAdTagURI></Wrapper></Ad></VAST>"))
        assertEquals(VastType.INVALID, XmlResponseParser.parseResponse("<VAST><Ad/></VAST>").type)
        assertEquals(ParsingXmlResponse(VastType.REDIRECT, "http://vmap"),
            XmlResponseParser.parseResponse("<VMAP><AdBreak><AdSource><AdTagURI>http://vmap</AdTagURI></AdSource></AdBreak></VMAP>"))
        assertEquals(VastType.INVALID, XmlResponseParser.parseResponse("<VMAP><AdBreak/></VMAP>").type)
        assertEquals(ParsingXmlResponse(VastType.REDIRECT, "http://ad"), XmlResponseParser.parseResponse("<Playlist><Ad>http://ad</Ad></Playlist>"))
        assertEquals(VastType.INVALID, XmlResponseParser.parseResponse("<Playlist/>").type)
        // A root other than VAST, VMAP or Playlist is INVALID even with an Ad child, and so is
        // empty input.
        assertEquals(VastType.INVALID, XmlResponseParser.parseResponse("<Other><Ad>http://ad</Ad></Other>").type)
        assertEquals(VastType.INVALID, XmlResponseParser.parseResponse("").type)
    }

    @Test
    fun queryParametersAreAppendedEncoded() {
        // The existing query is kept and the new pair is added with &, the space becoming + and &
        // becoming %26; null parameters leave the URL unchanged.
        assertEquals("http://t?a=1&k=v+1%26", "http://t?a=1".appendQueryParameters(mapOf("k" to "v 1&")))
        assertEquals("http://t?a=1", "http://t?a=1".appendQueryParameters(null))
    }
}
