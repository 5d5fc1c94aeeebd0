/*
 * Builds an UpdateEndToEndHealthReporter by calling its constructor with a HealthLoggerBuilder and
 * an Endpoint. Unlike the module-backed factories, the Endpoint (TMS or ARMADA) is injected here
 * rather than chosen by the method called.
 */
package com.stripe.readerupdate.healthreporter;

import com.stripe.core.logging.HealthLoggerBuilder;

import javax.inject.Provider;

public final class UpdateEndToEndHealthReporter_Factory implements Provider<UpdateEndToEndHealthReporter> {
  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  /**
   * The Endpoint comes from whatever binding supplies it, so one factory serves either update
   * source.
   */
  private final Provider<Endpoint> endpointProvider;

  public UpdateEndToEndHealthReporter_Factory(Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<Endpoint> endpointProvider) {
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public UpdateEndToEndHealthReporter get() {
    // Java evaluates the arguments left to right: the builder is resolved first, then the
    // Endpoint. If the builder provider throws, the Endpoint provider is never called.
    return newInstance(healthLoggerBuilderProvider.get(), endpointProvider.get());
  }

  public static UpdateEndToEndHealthReporter_Factory create(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<Endpoint> endpointProvider) {
    return new UpdateEndToEndHealthReporter_Factory(healthLoggerBuilderProvider, endpointProvider);
  }

  public static UpdateEndToEndHealthReporter newInstance(HealthLoggerBuilder healthLoggerBuilder,
      Endpoint endpoint) {
    // The arguments go to the constructor in the order builder, then endpoint.
    return new UpdateEndToEndHealthReporter(healthLoggerBuilder, endpoint);
  }
}
