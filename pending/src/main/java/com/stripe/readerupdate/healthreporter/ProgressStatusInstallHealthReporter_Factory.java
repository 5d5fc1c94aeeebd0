/*
 * Builds a ProgressStatusInstallHealthReporter by calling its constructor with a
 * HealthLoggerBuilder, with no module method in between.
 */
package com.stripe.readerupdate.healthreporter;

import com.stripe.core.logging.HealthLoggerBuilder;

import javax.inject.Provider;

public final class ProgressStatusInstallHealthReporter_Factory implements Provider<ProgressStatusInstallHealthReporter> {
  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  public ProgressStatusInstallHealthReporter_Factory(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
  }

  @Override
  public ProgressStatusInstallHealthReporter get() {
    // Each call resolves a builder and constructs a new reporter, so two get calls yield two
    // distinct reporter objects.
    return newInstance(healthLoggerBuilderProvider.get());
  }

  public static ProgressStatusInstallHealthReporter_Factory create(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    return new ProgressStatusInstallHealthReporter_Factory(healthLoggerBuilderProvider);
  }

  /**
   * Static so code that already holds a builder can build a reporter without going through a
   * provider.
   */
  public static ProgressStatusInstallHealthReporter newInstance(
      HealthLoggerBuilder healthLoggerBuilder) {
    return new ProgressStatusInstallHealthReporter(healthLoggerBuilder);
  }
}
