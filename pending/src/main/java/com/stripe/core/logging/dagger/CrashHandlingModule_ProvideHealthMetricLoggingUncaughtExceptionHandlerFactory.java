/*
 * Supplies the uncaught-exception handler qualified as HealthMetricLogging, which
 * CrashHandlingModule builds from a HealthLoggerBuilder and a NoisyExceptionFilter. create()
 * stores both providers in a new factory. Each get() reads one value from each provider and hands
 * them to the static provider method, which calls the module's shared INSTANCE. Nothing is cached,
 * so every get() asks the module for a handler again.
 */
package com.stripe.core.logging.dagger;

import com.stripe.core.logging.NoisyExceptionFilter;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.logging.dagger.HealthMetricLogging")
@DaggerGenerated
public final class CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory implements Factory<Thread.UncaughtExceptionHandler> {
  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  private final Provider<NoisyExceptionFilter> noisyExceptionFilterProvider;

  public CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<NoisyExceptionFilter> noisyExceptionFilterProvider) {
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
    this.noisyExceptionFilterProvider = noisyExceptionFilterProvider;
  }

  @Override
  public Thread.UncaughtExceptionHandler get() {
    // The builder is passed first and the filter second, matching the module method's parameter
    // order; each provider is queried once per call.
    return provideHealthMetricLoggingUncaughtExceptionHandler(healthLoggerBuilderProvider.get(), noisyExceptionFilterProvider.get());
  }

  public static CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory create(
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<NoisyExceptionFilter> noisyExceptionFilterProvider) {
    return new CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory(healthLoggerBuilderProvider, noisyExceptionFilterProvider);
  }

  public static Thread.UncaughtExceptionHandler provideHealthMetricLoggingUncaughtExceptionHandler(
      HealthLoggerBuilder healthLoggerBuilder, NoisyExceptionFilter noisyExceptionFilter) {
    // A null return from the module method makes checkNotNullFromProvides throw a
    // NullPointerException instead of passing null on.
    return Preconditions.checkNotNullFromProvides(CrashHandlingModule.INSTANCE.provideHealthMetricLoggingUncaughtExceptionHandler(healthLoggerBuilder, noisyExceptionFilter));
  }
}
