/*
 * Builds DefaultOfflineForwardingApiClient objects from six injected Providers: payment service,
 * connection service, connection token provider, forwarding delay calculator, location handler and
 * trace logger. The constructor and create() only store the Providers without resolving them. Each
 * get() resolves all six and hands the results to newInstance, which calls the client constructor.
 * Callers that already hold built dependencies can call newInstance directly and skip the
 * Providers.
 */
package com.stripe.offlinemode.forwarding;

import com.stripe.offlinemode.log.OfflineForwardingTraceLogger;
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;
import com.stripe.stripeterminal.internal.common.LocationHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultOfflineForwardingApiClient_Factory implements Factory<DefaultOfflineForwardingApiClient> {
  /**
   * Each field holds a Provider, not an instance, so every dependency is looked up again each time
   * get() runs rather than once at factory construction.
   */
  private final Provider<OfflinePaymentService> offlinePaymentServiceProvider;

  private final Provider<OfflineConnectionService> offlineConnectionServiceProvider;

  private final Provider<ConnectionTokenProvider> connectionTokenProvider;

  private final Provider<OfflineForwardingDelayCalculator> offlineForwardingDelayCalculatorProvider;

  private final Provider<LocationHandler> locationHandlerProvider;

  private final Provider<OfflineForwardingTraceLogger> loggerProvider;

  public DefaultOfflineForwardingApiClient_Factory(
      Provider<OfflinePaymentService> offlinePaymentServiceProvider,
      Provider<OfflineConnectionService> offlineConnectionServiceProvider,
      Provider<ConnectionTokenProvider> connectionTokenProvider,
      Provider<OfflineForwardingDelayCalculator> offlineForwardingDelayCalculatorProvider,
      Provider<LocationHandler> locationHandlerProvider,
      Provider<OfflineForwardingTraceLogger> loggerProvider) {
    this.offlinePaymentServiceProvider = offlinePaymentServiceProvider;
    this.offlineConnectionServiceProvider = offlineConnectionServiceProvider;
    this.connectionTokenProvider = connectionTokenProvider;
    this.offlineForwardingDelayCalculatorProvider = offlineForwardingDelayCalculatorProvider;
    this.locationHandlerProvider = locationHandlerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultOfflineForwardingApiClient get() {
    // Resolves the six Providers left to right in constructor-argument order and returns a new
    // client on every call, keeping no reference to it. If any Provider throws, the exception
    // propagates and no client is built.
    return newInstance(offlinePaymentServiceProvider.get(), offlineConnectionServiceProvider.get(), connectionTokenProvider.get(), offlineForwardingDelayCalculatorProvider.get(), locationHandlerProvider.get(), loggerProvider.get());
  }

  public static DefaultOfflineForwardingApiClient_Factory create(
      Provider<OfflinePaymentService> offlinePaymentServiceProvider,
      Provider<OfflineConnectionService> offlineConnectionServiceProvider,
      Provider<ConnectionTokenProvider> connectionTokenProvider,
      Provider<OfflineForwardingDelayCalculator> offlineForwardingDelayCalculatorProvider,
      Provider<LocationHandler> locationHandlerProvider,
      Provider<OfflineForwardingTraceLogger> loggerProvider) {
    // Same as calling the constructor, with the same six Providers in the same order.
    return new DefaultOfflineForwardingApiClient_Factory(offlinePaymentServiceProvider, offlineConnectionServiceProvider, connectionTokenProvider, offlineForwardingDelayCalculatorProvider, locationHandlerProvider, loggerProvider);
  }

  public static DefaultOfflineForwardingApiClient newInstance(
      OfflinePaymentService offlinePaymentService, OfflineConnectionService offlineConnectionService,
      ConnectionTokenProvider connectionTokenProvider,
      OfflineForwardingDelayCalculator offlineForwardingDelayCalculator,
      LocationHandler locationHandler, OfflineForwardingTraceLogger logger) {
    // Arguments are passed by position, so their order here must match the
    // DefaultOfflineForwardingApiClient constructor's parameter list.
    return new DefaultOfflineForwardingApiClient(offlinePaymentService, offlineConnectionService, connectionTokenProvider, offlineForwardingDelayCalculator, locationHandler, logger);
  }
}
