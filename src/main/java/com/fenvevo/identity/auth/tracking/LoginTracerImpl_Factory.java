/*
 * Builds LoginTracerImpl objects for Dagger from an observability provider and a network tracing
 * span controller. The constructor or create stores the two providers. get resolves both in that
 * order and hands them to newInstance, which can also be called directly to construct the tracer
 * without Dagger.
 */
package com.fenvevo.identity.auth.tracking;

import com.fenvevo.base.analytics.observability.exporters.otel.span.NetworkTracingSpanController;
import com.fenvevo.observabilitylib.ObservabilityProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginTracerImpl_Factory implements Factory<LoginTracerImpl> {
  private final Provider<ObservabilityProvider> observabilityProvider;

  private final Provider<NetworkTracingSpanController> networkTracingSpanControllerProvider;

  public LoginTracerImpl_Factory(Provider<ObservabilityProvider> observabilityProvider,
      Provider<NetworkTracingSpanController> networkTracingSpanControllerProvider) {
    this.observabilityProvider = observabilityProvider;
    this.networkTracingSpanControllerProvider = networkTracingSpanControllerProvider;
  }

  @Override
  public LoginTracerImpl get() {
    // Each call resolves both providers afresh and constructs a new tracer; the factory holds no
    // instance between calls.
    return newInstance(observabilityProvider.get(), networkTracingSpanControllerProvider.get());
  }

  public static LoginTracerImpl_Factory create(
      Provider<ObservabilityProvider> observabilityProvider,
      Provider<NetworkTracingSpanController> networkTracingSpanControllerProvider) {
    return new LoginTracerImpl_Factory(observabilityProvider, networkTracingSpanControllerProvider);
  }

  public static LoginTracerImpl newInstance(ObservabilityProvider observabilityProvider,
      NetworkTracingSpanController networkTracingSpanController) {
    return new LoginTracerImpl(observabilityProvider, networkTracingSpanController);
  }
}
