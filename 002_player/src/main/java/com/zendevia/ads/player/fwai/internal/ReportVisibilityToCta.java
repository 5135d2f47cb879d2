/*
 * CtaEvent carrying one visibility flag; two instances are equal exactly when their isVisible
 * values match.
 */
package com.zendevia.ads.player.fwai.internal;

public final class ReportVisibilityToCta implements CtaEvent {
  public final boolean isVisible;

  public ReportVisibilityToCta(boolean isVisible) {
    this.isVisible = isVisible;
  }

  @Override
  public final String toString() {
    return new StringBuilder("ReportVisibilityToCta(isVisible=").append(isVisible).append(')').toString();
  }

  @Override
  public final int hashCode() {
    // Maps true to 1 and false to 0, consistent with equals, which compares only isVisible.
    return isVisible ? 1 : 0;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ReportVisibilityToCta)) {
      return false;
    }
    ReportVisibilityToCta other = (ReportVisibilityToCta) o;
    return isVisible == other.isVisible;
  }
}
