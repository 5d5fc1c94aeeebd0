/*
 * Builds EndToEndEventLogger objects for Dagger from two providers, one for HealthLoggerBuilder
 * and one for Clock. get() takes one value from each provider on every call and passes them in
 * that order to newInstance, which runs the constructor. create() and newInstance give generated
 * component code a static entry point.
 */
package com.stripe.core.paymentcollection.metrics;

import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.core.time.Clock;

import javax.inject.Provider;

public final class EndToEndEventLogger_Factory implements Provider<EndToEndEventLogger> {
  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  /**
   * Supplies the Clock handed to each new EndToEndEventLogger.
   */
  private final Provider<Clock> clockProvider;

  public EndToEndEventLogger_Factory(Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<Clock> clockProvider) {
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public EndToEndEventLogger get() {
    // Each provider is asked anew on every call, so a fresh logger gets whatever instance each
    // provider returns at that moment.
    return newInstance(healthLoggerBuilderProvider.get(), clockProvider.get());
  }

  public static EndToEndEventLogger_Factory create(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider, Provider<Clock> clockProvider) {
    return new EndToEndEventLogger_Factory(healthLoggerBuilderProvider, clockProvider);
  }

  public static EndToEndEventLogger newInstance(HealthLoggerBuilder healthLoggerBuilder,
      Clock clock) {
    return new EndToEndEventLogger(healthLoggerBuilder, clock);
  }
}
