/*
 * Builds DiscreteEventLogger objects for Dagger from a provider of HealthLoggerBuilder. get() asks
 * that provider for a builder and hands it to newInstance, so every call makes a new logger.
 * Whether loggers share a builder depends on how that provider is scoped.
 */
package com.stripe.core.paymentcollection.metrics;

import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import javax.inject.Provider;

public final class DiscreteEventLogger_Factory implements Provider<DiscreteEventLogger> {
  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  public DiscreteEventLogger_Factory(Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
  }

  @Override
  public DiscreteEventLogger get() {
    // The builder is fetched here, at call time, not when the factory is built.
    return newInstance(healthLoggerBuilderProvider.get());
  }

  public static DiscreteEventLogger_Factory create(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    return new DiscreteEventLogger_Factory(healthLoggerBuilderProvider);
  }

  public static DiscreteEventLogger newInstance(HealthLoggerBuilder healthLoggerBuilder) {
    return new DiscreteEventLogger(healthLoggerBuilder);
  }
}
