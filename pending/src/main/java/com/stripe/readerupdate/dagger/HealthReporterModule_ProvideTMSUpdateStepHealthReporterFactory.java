/*
 * Supplies the UpdateStepHealthReporter for the TMS path by handing a freshly resolved
 * HealthLoggerBuilder to HealthReporterModule.provideTMSUpdateStepHealthReporter. The Armada step
 * factory has the same shape but calls a different module method.
 */
package com.stripe.readerupdate.dagger;

import com.stripe.core.logging.HealthLoggerBuilder;
import com.stripe.readerupdate.healthreporter.UpdateStepHealthReporter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HealthReporterModule_ProvideTMSUpdateStepHealthReporterFactory implements Provider<UpdateStepHealthReporter> {
  private final HealthReporterModule module;

  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  public HealthReporterModule_ProvideTMSUpdateStepHealthReporterFactory(
      HealthReporterModule module, Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    this.module = module;
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
  }

  @Override
  public UpdateStepHealthReporter get() {
    // The builder provider is queried on each call, so get is only as cheap as that provider.
    return provideTMSUpdateStepHealthReporter(module, healthLoggerBuilderProvider.get());
  }

  public static HealthReporterModule_ProvideTMSUpdateStepHealthReporterFactory create(
      HealthReporterModule module, Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    return new HealthReporterModule_ProvideTMSUpdateStepHealthReporterFactory(module, healthLoggerBuilderProvider);
  }

  public static UpdateStepHealthReporter provideTMSUpdateStepHealthReporter(
      HealthReporterModule instance, HealthLoggerBuilder healthLoggerBuilder) {
    // If the module method returns null, checkNotNullFromProvides throws rather than passing null
    // on.
    return Preconditions.checkNotNullFromProvides(instance.provideTMSUpdateStepHealthReporter(healthLoggerBuilder));
  }
}
