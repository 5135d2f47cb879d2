/*
 * Stateless ad signal with no fields; INSTANCE is one shared object to reuse.
 */
package com.zendevia.ads.player.ima.internal;

public final class ResumeAdSignal implements AdSignal {
  public static final ResumeAdSignal INSTANCE = new ResumeAdSignal();
}
