/*
 * Builds UploadOfflineTransactionsUseCase objects for Dagger from providers of an upload API, the
 * offline storage manager, an upload success handler, an identity contract and the merchant
 * validation use case. The factory only holds the five providers; get() resolves each one and
 * passes the results in constructor order through newInstance. The upload use case built here is
 * itself a dependency type of OnlinePaymentEligibilityUseCase_Factory in this package.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.auth.IdentityContract;
import com.fenvevo.merchant.reader.offline.network.api.upload.OfflineTransactionsUploadApi;
import com.fenvevo.merchant.reader.offline.storage.OfflineStorageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadOfflineTransactionsUseCase_Factory implements Factory<UploadOfflineTransactionsUseCase> {
  private final Provider<OfflineTransactionsUploadApi> offlineTransactionsUploadApiProvider;

  private final Provider<OfflineStorageManager> offlineStorageManagerProvider;

  private final Provider<HandleOfflineTransactionsUploadSuccess> handleSuccessCaseProvider;

  private final Provider<IdentityContract> identityContractProvider;

  private final Provider<ValidateSameMerchantUseCase> validateSameMerchantUseCaseProvider;

  /**
   * Providers are stored without validation, so a null one fails only when get() dereferences it.
   */
  public UploadOfflineTransactionsUseCase_Factory(
      Provider<OfflineTransactionsUploadApi> offlineTransactionsUploadApiProvider,
      Provider<OfflineStorageManager> offlineStorageManagerProvider,
      Provider<HandleOfflineTransactionsUploadSuccess> handleSuccessCaseProvider,
      Provider<IdentityContract> identityContractProvider,
      Provider<ValidateSameMerchantUseCase> validateSameMerchantUseCaseProvider) {
    this.offlineTransactionsUploadApiProvider = offlineTransactionsUploadApiProvider;
    this.offlineStorageManagerProvider = offlineStorageManagerProvider;
    this.handleSuccessCaseProvider = handleSuccessCaseProvider;
    this.identityContractProvider = identityContractProvider;
    this.validateSameMerchantUseCaseProvider = validateSameMerchantUseCaseProvider;
  }

  @Override
  public UploadOfflineTransactionsUseCase get() {
    // Each call queries all five providers left to right and constructs a new use case. If any
    // provider throws, none of the later ones is queried.
    return newInstance(offlineTransactionsUploadApiProvider.get(), offlineStorageManagerProvider.get(), handleSuccessCaseProvider.get(), identityContractProvider.get(), validateSameMerchantUseCaseProvider.get());
  }

  public static UploadOfflineTransactionsUseCase_Factory create(
      Provider<OfflineTransactionsUploadApi> offlineTransactionsUploadApiProvider,
      Provider<OfflineStorageManager> offlineStorageManagerProvider,
      Provider<HandleOfflineTransactionsUploadSuccess> handleSuccessCaseProvider,
      Provider<IdentityContract> identityContractProvider,
      Provider<ValidateSameMerchantUseCase> validateSameMerchantUseCaseProvider) {
    return new UploadOfflineTransactionsUseCase_Factory(offlineTransactionsUploadApiProvider, offlineStorageManagerProvider, handleSuccessCaseProvider, identityContractProvider, validateSameMerchantUseCaseProvider);
  }

  /**
   * A positional pass-through to the UploadOfflineTransactionsUseCase constructor, so both
   * parameter lists must stay in the same order.
   */
  public static UploadOfflineTransactionsUseCase newInstance(
      OfflineTransactionsUploadApi offlineTransactionsUploadApi,
      OfflineStorageManager offlineStorageManager,
      HandleOfflineTransactionsUploadSuccess handleSuccessCase,
      IdentityContract identityContract,
      ValidateSameMerchantUseCase validateSameMerchantUseCase) {
    return new UploadOfflineTransactionsUseCase(offlineTransactionsUploadApi, offlineStorageManager, handleSuccessCase, identityContract, validateSameMerchantUseCase);
  }
}
