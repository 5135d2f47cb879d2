/*
 * Stateless ad signal with no fields; INSTANCE is one shared object to reuse.
 */
package com.zendevia.ads.player.ima.internal;

public final class PlayAdSignal implements AdSignal {
  public static final PlayAdSignal INSTANCE = new PlayAdSignal();
}
