/*
 * Builds the lookup array once, when the class loads, sized to VastType.values(). VALID gets 1 and
 * REDIRECT gets 2, and any other constant keeps the default 0.
 */
package com.zendevia.ads.internal.remote;

import com.zendevia.ads.config.VastType;

// Maps VastType ordinals to switch case indexes.
public abstract class VastTypeSwitchMapHolder {
    public static final int[] $SwitchMap$com$firework$ads$config$VastType;

    static {
        int[] mapping = new int[VastType.values().length];
        try {
            mapping[VastType.VALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VastType.REDIRECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$firework$ads$config$VastType = mapping;
    }
}
