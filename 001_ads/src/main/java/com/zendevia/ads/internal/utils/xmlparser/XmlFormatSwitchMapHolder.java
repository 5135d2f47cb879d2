/*
 * Fills an array sized to XmlFormat.values() once, in the static initialiser, so that VAST maps to
 * 1, VMAP to 2 and GOOGLE_CUSTOM to 3, while any other constant stays 0.
 */
package com.zendevia.ads.internal.utils.xmlparser;

import com.zendevia.ads.config.XmlFormat;

// Maps XmlFormat ordinals to switch case indexes.
public abstract class XmlFormatSwitchMapHolder {
    public static final int[] $SwitchMap$com$firework$ads$config$XmlFormat;

    static {
        int[] mapping = new int[XmlFormat.values().length];
        // Each store is wrapped because a constant missing at run time raises NoSuchFieldError,
        // and catching it leaves that slot at 0 instead of aborting class loading.
        try {
            mapping[XmlFormat.VAST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[XmlFormat.VMAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[XmlFormat.GOOGLE_CUSTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$firework$ads$config$XmlFormat = mapping;
    }
}
