/*
 * Stateless CtaEvent exposed as INSTANCE; with no equals override, compare by identity.
 */
package com.zendevia.ads.player.fwai.internal;

public final class CtaEventStop implements CtaEvent {
  public static final CtaEventStop INSTANCE = new CtaEventStop();
}
