/*
 * Supplies OnlinePaymentEligibilityUseCase instances to Dagger from six providers: offline
 * storage, merchant validation, offline transaction upload, offline session state, a coroutine
 * dispatcher provider and an observability contract. The providers are stored at construction and
 * only resolved inside get(), which passes the six values in order to newInstance. newInstance is
 * where the use case is actually constructed, and callers holding ready dependencies can use it
 * directly.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.OfflineObservabilityContract;
import com.fenvevo.merchant.reader.offline.session.domain.usecase.IsOfflineSessionActiveUseCase;
import com.fenvevo.merchant.reader.offline.storage.OfflineStorageManager;
import com.fenvevo.merchant.reader.offline.utils.CoroutinesDispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlinePaymentEligibilityUseCase_Factory implements Factory<OnlinePaymentEligibilityUseCase> {
  private final Provider<OfflineStorageManager> offlineStorageManagerProvider;

  private final Provider<ValidateSameMerchantUseCase> validateSameMerchantUseCaseProvider;

  private final Provider<UploadOfflineTransactionsUseCase> uploadOfflineTransactionsUseCaseProvider;

  /**
   * Although it is named isOfflineSessionActiveProvider, it is typed
   * Provider<IsOfflineSessionActiveUseCase>, so it yields the use case object and not a boolean.
   */
  private final Provider<IsOfflineSessionActiveUseCase> isOfflineSessionActiveProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  private final Provider<OfflineObservabilityContract> observabilityContractProvider;

  /**
   * There are no null checks here: a null provider fails with NullPointerException on the first
   * get(), not at construction.
   */
  public OnlinePaymentEligibilityUseCase_Factory(
      Provider<OfflineStorageManager> offlineStorageManagerProvider,
      Provider<ValidateSameMerchantUseCase> validateSameMerchantUseCaseProvider,
      Provider<UploadOfflineTransactionsUseCase> uploadOfflineTransactionsUseCaseProvider,
      Provider<IsOfflineSessionActiveUseCase> isOfflineSessionActiveProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<OfflineObservabilityContract> observabilityContractProvider) {
    this.offlineStorageManagerProvider = offlineStorageManagerProvider;
    this.validateSameMerchantUseCaseProvider = validateSameMerchantUseCaseProvider;
    this.uploadOfflineTransactionsUseCaseProvider = uploadOfflineTransactionsUseCaseProvider;
    this.isOfflineSessionActiveProvider = isOfflineSessionActiveProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.observabilityContractProvider = observabilityContractProvider;
  }

  @Override
  public OnlinePaymentEligibilityUseCase get() {
    // Every call resolves all six providers again, left to right, and builds a new use case. An
    // exception from any provider stops the build before the later providers run.
    return newInstance(offlineStorageManagerProvider.get(), validateSameMerchantUseCaseProvider.get(), uploadOfflineTransactionsUseCaseProvider.get(), isOfflineSessionActiveProvider.get(), dispatcherProvider.get(), observabilityContractProvider.get());
  }

  /**
   * Equivalent to the constructor, taking the same six providers in the same order.
   */
  public static OnlinePaymentEligibilityUseCase_Factory create(
      Provider<OfflineStorageManager> offlineStorageManagerProvider,
      Provider<ValidateSameMerchantUseCase> validateSameMerchantUseCaseProvider,
      Provider<UploadOfflineTransactionsUseCase> uploadOfflineTransactionsUseCaseProvider,
      Provider<IsOfflineSessionActiveUseCase> isOfflineSessionActiveProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<OfflineObservabilityContract> observabilityContractProvider) {
    return new OnlinePaymentEligibilityUseCase_Factory(offlineStorageManagerProvider, validateSameMerchantUseCaseProvider, uploadOfflineTransactionsUseCaseProvider, isOfflineSessionActiveProvider, dispatcherProvider, observabilityContractProvider);
  }

  /**
   * Argument order mirrors the OnlinePaymentEligibilityUseCase constructor, so a change there must
   * be matched here and in the call made by get().
   */
  public static OnlinePaymentEligibilityUseCase newInstance(
      OfflineStorageManager offlineStorageManager,
      ValidateSameMerchantUseCase validateSameMerchantUseCase,
      UploadOfflineTransactionsUseCase uploadOfflineTransactionsUseCase,
      IsOfflineSessionActiveUseCase isOfflineSessionActiveUseCase,
      CoroutinesDispatcherProvider dispatcherProvider,
      OfflineObservabilityContract observabilityContract) {
    return new OnlinePaymentEligibilityUseCase(offlineStorageManager, validateSameMerchantUseCase, uploadOfflineTransactionsUseCase, isOfflineSessionActiveUseCase, dispatcherProvider, observabilityContract);
  }
}
