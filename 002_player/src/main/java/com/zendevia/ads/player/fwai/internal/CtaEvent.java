/*
 * Empty marker interface for CtaEventDefault, CtaEventStart, CtaEventStop and
 * ReportVisibilityToCta.
 */
package com.zendevia.ads.player.fwai.internal;

public interface CtaEvent {}
