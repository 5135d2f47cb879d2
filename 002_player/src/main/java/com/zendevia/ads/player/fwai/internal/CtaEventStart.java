/*
 * Stateless CtaEvent, used through the shared INSTANCE constant; equality is identity.
 */
package com.zendevia.ads.player.fwai.internal;

public final class CtaEventStart implements CtaEvent {
  public static final CtaEventStart INSTANCE = new CtaEventStart();
}
