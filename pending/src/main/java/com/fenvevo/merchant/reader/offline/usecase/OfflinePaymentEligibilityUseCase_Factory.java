/*
 * Builds OfflinePaymentEligibilityUseCase objects through Dagger's Factory interface from three
 * providers: a CanHandleOfflinePaymentEventsUseCaseContract, the card reader properties and an
 * IsOfflineFeatureEnabledUseCaseContract. The constructor and create store the providers. get()
 * resolves them left to right and passes the results to newInstance, which calls the constructor
 * in the same order. A new use case is returned on every get().
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.CanHandleOfflinePaymentEventsUseCaseContract;
import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract;
import com.fenvevo.contract.offline.reader.IsOfflineFeatureEnabledUseCaseContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflinePaymentEligibilityUseCase_Factory implements Factory<OfflinePaymentEligibilityUseCase> {
  /**
   * Two of the three dependencies are contracts for other use cases. The concrete classes behind
   * them are chosen by whatever supplies these providers, not by this factory.
   */
  private final Provider<CanHandleOfflinePaymentEventsUseCaseContract> canHandleOfflinePaymentEventsUseCaseProvider;

  private final Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider;

  private final Provider<IsOfflineFeatureEnabledUseCaseContract> isOfflineFeatureEnabledUseCaseProvider;

  public OfflinePaymentEligibilityUseCase_Factory(
      Provider<CanHandleOfflinePaymentEventsUseCaseContract> canHandleOfflinePaymentEventsUseCaseProvider,
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider,
      Provider<IsOfflineFeatureEnabledUseCaseContract> isOfflineFeatureEnabledUseCaseProvider) {
    this.canHandleOfflinePaymentEventsUseCaseProvider = canHandleOfflinePaymentEventsUseCaseProvider;
    this.cardReaderPropertiesProvider = cardReaderPropertiesProvider;
    this.isOfflineFeatureEnabledUseCaseProvider = isOfflineFeatureEnabledUseCaseProvider;
  }

  @Override
  public OfflinePaymentEligibilityUseCase get() {
    // If a provider throws, construction stops before the later providers are asked.
    return newInstance(canHandleOfflinePaymentEventsUseCaseProvider.get(), cardReaderPropertiesProvider.get(), isOfflineFeatureEnabledUseCaseProvider.get());
  }

  public static OfflinePaymentEligibilityUseCase_Factory create(
      Provider<CanHandleOfflinePaymentEventsUseCaseContract> canHandleOfflinePaymentEventsUseCaseProvider,
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider,
      Provider<IsOfflineFeatureEnabledUseCaseContract> isOfflineFeatureEnabledUseCaseProvider) {
    return new OfflinePaymentEligibilityUseCase_Factory(canHandleOfflinePaymentEventsUseCaseProvider, cardReaderPropertiesProvider, isOfflineFeatureEnabledUseCaseProvider);
  }

  /**
   * Callers building by hand must keep this argument order, which mirrors the use case
   * constructor.
   */
  public static OfflinePaymentEligibilityUseCase newInstance(
      CanHandleOfflinePaymentEventsUseCaseContract canHandleOfflinePaymentEventsUseCase,
      CardReaderPropertiesContract cardReaderProperties,
      IsOfflineFeatureEnabledUseCaseContract isOfflineFeatureEnabledUseCase) {
    return new OfflinePaymentEligibilityUseCase(canHandleOfflinePaymentEventsUseCase, cardReaderProperties, isOfflineFeatureEnabledUseCase);
  }
}
