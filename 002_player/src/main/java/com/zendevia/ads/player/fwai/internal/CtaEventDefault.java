/*
 * Stateless CtaEvent with no fields, shared through the INSTANCE constant.
 */
package com.zendevia.ads.player.fwai.internal;

public final class CtaEventDefault implements CtaEvent {
  public static final CtaEventDefault INSTANCE = new CtaEventDefault();
}
