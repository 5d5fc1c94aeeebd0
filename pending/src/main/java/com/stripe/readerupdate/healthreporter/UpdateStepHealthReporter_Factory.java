/*
 * Builds an UpdateStepHealthReporter from a HealthLoggerBuilder and an Endpoint, both resolved on
 * each get call and passed straight to the constructor.
 */
package com.stripe.readerupdate.healthreporter;

import com.stripe.core.logging.HealthLoggerBuilder;

import javax.inject.Provider;

public final class UpdateStepHealthReporter_Factory implements Provider<UpdateStepHealthReporter> {
  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  /**
   * This field supplies the enum value naming the update source; it is read only inside get.
   */
  private final Provider<Endpoint> endpointProvider;

  public UpdateStepHealthReporter_Factory(Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<Endpoint> endpointProvider) {
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public UpdateStepHealthReporter get() {
    // Both providers are called every time, builder first, and the result is always a newly
    // constructed reporter.
    return newInstance(healthLoggerBuilderProvider.get(), endpointProvider.get());
  }

  public static UpdateStepHealthReporter_Factory create(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<Endpoint> endpointProvider) {
    return new UpdateStepHealthReporter_Factory(healthLoggerBuilderProvider, endpointProvider);
  }

  public static UpdateStepHealthReporter newInstance(HealthLoggerBuilder healthLoggerBuilder,
      Endpoint endpoint) {
    // Skips the providers so callers holding both values can construct a reporter directly.
    return new UpdateStepHealthReporter(healthLoggerBuilder, endpoint);
  }
}
