/*
 * Immutable ad signal carrying one visibility flag, with value-based equality so two instances
 * with the same flag compare and hash alike.
 */
package com.zendevia.ads.player.ima.internal;

public final class ReportVisibilityToCta implements AdSignal {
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
    // Maps true to 1 and false to 0, consistent with equals, which compares only the flag.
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
    if (isVisible != other.isVisible) {
      return false;
    }
    return true;
  }
}
