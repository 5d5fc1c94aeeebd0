/*
 * Supplies the UpdateEndToEndHealthReporter for the Armada path by delegating to
 * HealthReporterModule.provideArmadaUpdateEndToEndHealthReporter. Dagger builds the factory once
 * through create, passing the module and a HealthLoggerBuilder provider, then calls get whenever a
 * reporter is needed.
 */
package com.stripe.readerupdate.dagger;

import com.stripe.core.logging.HealthLoggerBuilder;
import com.stripe.readerupdate.healthreporter.UpdateEndToEndHealthReporter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HealthReporterModule_ProvideArmadaUpdateEndToEndHealthReporterFactory implements Provider<UpdateEndToEndHealthReporter> {
  private final HealthReporterModule module;

  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  public HealthReporterModule_ProvideArmadaUpdateEndToEndHealthReporterFactory(
      HealthReporterModule module, Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    this.module = module;
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
  }

  @Override
  public UpdateEndToEndHealthReporter get() {
    // The builder is fetched on every get call, not when the factory is built, so the builder
    // provider's own scoping decides whether reporters share a builder.
    return provideArmadaUpdateEndToEndHealthReporter(module, healthLoggerBuilderProvider.get());
  }

  public static HealthReporterModule_ProvideArmadaUpdateEndToEndHealthReporterFactory create(
      HealthReporterModule module, Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    return new HealthReporterModule_ProvideArmadaUpdateEndToEndHealthReporterFactory(module, healthLoggerBuilderProvider);
  }

  public static UpdateEndToEndHealthReporter provideArmadaUpdateEndToEndHealthReporter(
      HealthReporterModule instance, HealthLoggerBuilder healthLoggerBuilder) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never hands out a null reporter.
    return Preconditions.checkNotNullFromProvides(instance.provideArmadaUpdateEndToEndHealthReporter(healthLoggerBuilder));
  }
}
