package com.zendevia.ads.player.ima.internal;

/**
 * Marker interface for ad signals.
 */
public interface AdSignal {}
