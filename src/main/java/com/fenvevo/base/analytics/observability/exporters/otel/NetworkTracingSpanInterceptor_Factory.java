/*
 * Creates NetworkTracingSpanInterceptor objects from two dependencies, a span controller and the
 * OpenTelemetrySdk. get resolves the controller first and the SDK second, then calls newInstance,
 * the single place the interceptor constructor is invoked. create only stores the two providers.
 * No scope is recorded, so every get returns a new interceptor.
 */
package com.fenvevo.base.analytics.observability.exporters.otel;

import com.fenvevo.base.analytics.observability.exporters.otel.span.NetworkTracingSpanController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.opentelemetry.sdk.OpenTelemetrySdk;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkTracingSpanInterceptor_Factory implements Factory<NetworkTracingSpanInterceptor> {
  /**
   * Both fields hold providers rather than values, so dependencies are resolved only when get
   * runs, not when the factory is built.
   */
  private final Provider<NetworkTracingSpanController> networkTracingSpanControllerProvider;

  private final Provider<OpenTelemetrySdk> openTelemetrySdkProvider;

  public NetworkTracingSpanInterceptor_Factory(
      Provider<NetworkTracingSpanController> networkTracingSpanControllerProvider,
      Provider<OpenTelemetrySdk> openTelemetrySdkProvider) {
    this.networkTracingSpanControllerProvider = networkTracingSpanControllerProvider;
    this.openTelemetrySdkProvider = openTelemetrySdkProvider;
  }

  @Override
  public NetworkTracingSpanInterceptor get() {
    // If the controller provider throws, the SDK provider is never called, because Java evaluates
    // arguments left to right.
    return newInstance(networkTracingSpanControllerProvider.get(), openTelemetrySdkProvider.get());
  }

  public static NetworkTracingSpanInterceptor_Factory create(
      Provider<NetworkTracingSpanController> networkTracingSpanControllerProvider,
      Provider<OpenTelemetrySdk> openTelemetrySdkProvider) {
    return new NetworkTracingSpanInterceptor_Factory(networkTracingSpanControllerProvider, openTelemetrySdkProvider);
  }

  public static NetworkTracingSpanInterceptor newInstance(
      NetworkTracingSpanController networkTracingSpanController, OpenTelemetrySdk openTelemetrySdk) {
    return new NetworkTracingSpanInterceptor(networkTracingSpanController, openTelemetrySdk);
  }
}
