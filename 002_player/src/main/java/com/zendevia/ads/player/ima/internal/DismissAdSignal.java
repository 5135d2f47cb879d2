/*
 * Stateless ad signal with no fields; INSTANCE is one shared object to reuse.
 */
package com.zendevia.ads.player.ima.internal;

public final class DismissAdSignal implements AdSignal {
  public static final DismissAdSignal INSTANCE = new DismissAdSignal();
}
