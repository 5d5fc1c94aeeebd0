/*
 * Builds ArePaymentServicesHealthyUseCase objects through Dagger's Factory interface from three
 * providers: the health-check repository, the coroutine dispatcher holder and the card reader
 * properties. The constructor and the static create only store the providers. get() then pulls one
 * value from each provider and hands the values to newInstance, which calls the use case
 * constructor. Nothing is cached here, so every get() builds a fresh use case.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract;
import com.fenvevo.merchant.reader.offline.network.api.healthcheck.OfflineHealthCheckRepository;
import com.fenvevo.merchant.reader.offline.utils.CoroutinesDispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArePaymentServicesHealthyUseCase_Factory implements Factory<ArePaymentServicesHealthyUseCase> {
  /**
   * The providers stay unresolved until get() runs. A null provider is therefore accepted here and
   * fails later in get() with a NullPointerException.
   */
  private final Provider<OfflineHealthCheckRepository> healthCheckRepositoryProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  private final Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider;

  public ArePaymentServicesHealthyUseCase_Factory(
      Provider<OfflineHealthCheckRepository> healthCheckRepositoryProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider) {
    this.healthCheckRepositoryProvider = healthCheckRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.cardReaderPropertiesProvider = cardReaderPropertiesProvider;
  }

  @Override
  public ArePaymentServicesHealthyUseCase get() {
    // Java evaluates arguments left to right, so the repository provider is asked first, then the
    // dispatcher, then the reader properties. If one throws, the later ones are never asked.
    return newInstance(healthCheckRepositoryProvider.get(), dispatcherProvider.get(), cardReaderPropertiesProvider.get());
  }

  public static ArePaymentServicesHealthyUseCase_Factory create(
      Provider<OfflineHealthCheckRepository> healthCheckRepositoryProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider) {
    return new ArePaymentServicesHealthyUseCase_Factory(healthCheckRepositoryProvider, dispatcherProvider, cardReaderPropertiesProvider);
  }

  /**
   * Takes ready objects, so callers can build the use case without wrapping anything in a
   * provider.
   */
  public static ArePaymentServicesHealthyUseCase newInstance(
      OfflineHealthCheckRepository healthCheckRepository,
      CoroutinesDispatcherProvider dispatcher, CardReaderPropertiesContract cardReaderProperties) {
    return new ArePaymentServicesHealthyUseCase(healthCheckRepository, dispatcher, cardReaderProperties);
  }
}
