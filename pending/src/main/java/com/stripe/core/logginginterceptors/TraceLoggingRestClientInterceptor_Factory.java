/*
 * Builds TraceLoggingRestClientInterceptor objects: each get call pulls one MetricLogger and one
 * TraceLogger from the stored providers and hands them to newInstance, which calls the
 * constructor.
 */
package com.stripe.core.logginginterceptors;

import com.stripe.core.logging.MetricLogger;
import com.stripe.core.logging.TraceLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded only as metadata; this class caches nothing, so every get
 * returns a new interceptor.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TraceLoggingRestClientInterceptor_Factory implements Factory<TraceLoggingRestClientInterceptor> {
  private final Provider<MetricLogger> metricLoggerProvider;

  private final Provider<TraceLogger> traceLoggerProvider;

  public TraceLoggingRestClientInterceptor_Factory(Provider<MetricLogger> metricLoggerProvider,
      Provider<TraceLogger> traceLoggerProvider) {
    this.metricLoggerProvider = metricLoggerProvider;
    this.traceLoggerProvider = traceLoggerProvider;
  }

  @Override
  public TraceLoggingRestClientInterceptor get() {
    // Arguments are evaluated left to right, so the metric logger provider is queried before the
    // trace logger provider.
    return newInstance(metricLoggerProvider.get(), traceLoggerProvider.get());
  }

  /**
   * Only stores the providers; neither is queried until get runs.
   */
  public static TraceLoggingRestClientInterceptor_Factory create(
      Provider<MetricLogger> metricLoggerProvider, Provider<TraceLogger> traceLoggerProvider) {
    return new TraceLoggingRestClientInterceptor_Factory(metricLoggerProvider, traceLoggerProvider);
  }

  public static TraceLoggingRestClientInterceptor newInstance(MetricLogger metricLogger,
      TraceLogger traceLogger) {
    return new TraceLoggingRestClientInterceptor(metricLogger, traceLogger);
  }
}
