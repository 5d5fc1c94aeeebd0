/*
 * Builds a TorlatroSDkReporter whose implementation receives the given analytics instance.
 */
package com.torlatro.sdk;

import com.torlatro.sdk.analytics.Analytics;

public abstract class TorlatroSDkReporterKt {
  /**
   * The body reads only analytics, not the companion argument.
   */
  public static final TorlatroSDkReporter create(final TorlatroSDkReporter.Companion companion, final Analytics analytics) {
    return new TorlatroSDkReporterImpl(analytics);
  }
}
