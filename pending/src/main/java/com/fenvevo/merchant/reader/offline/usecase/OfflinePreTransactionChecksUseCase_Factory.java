/*
 * Builds OfflinePreTransactionChecksUseCase objects for Dagger from seven dependency providers:
 * five use cases in this package or the limits domain, an offline order transaction-info use case
 * and a coroutine dispatcher provider. The constructor and create only store the providers, and
 * nothing is resolved until get() runs. Each get() call asks every provider for a value and hands
 * the seven results, in a fixed order, to newInstance, which calls the use case constructor
 * directly. Code that already holds the dependencies can call newInstance itself and skip the
 * providers.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.order.GetOfflineOrderModelTransactionInfoUseCase;
import com.fenvevo.merchant.reader.offline.limits.domain.usecase.OfflineTransactionLimitsCheckerUseCase;
import com.fenvevo.merchant.reader.offline.utils.CoroutinesDispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflinePreTransactionChecksUseCase_Factory implements Factory<OfflinePreTransactionChecksUseCase> {
  /**
   * Each provider field is kept for the factory's lifetime and read again on every get(). Whether
   * repeated reads return the same dependency object depends on the Provider passed in, not on
   * this class.
   */
  private final Provider<ValidateSameMerchantUseCase> validateSameMerchantUseCaseProvider;

  private final Provider<OfflineTransactionLimitsCheckerUseCase> offlineTransactionLimitsCheckerUseCaseProvider;

  private final Provider<ValidateSameTerminalUseCase> validateSameTerminalUseCaseProvider;

  private final Provider<VerifyOfflineDatabaseInitializedUseCase> verifyOfflineDatabaseInitializedUseCaseProvider;

  private final Provider<IsCryptoHeaderAvailableUseCase> isCryptoHeaderAvailableUseCaseProvider;

  private final Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  /**
   * Stores the providers without checking them, so a null Provider is only noticed when get()
   * dereferences it and throws NullPointerException.
   */
  public OfflinePreTransactionChecksUseCase_Factory(
      Provider<ValidateSameMerchantUseCase> validateSameMerchantUseCaseProvider,
      Provider<OfflineTransactionLimitsCheckerUseCase> offlineTransactionLimitsCheckerUseCaseProvider,
      Provider<ValidateSameTerminalUseCase> validateSameTerminalUseCaseProvider,
      Provider<VerifyOfflineDatabaseInitializedUseCase> verifyOfflineDatabaseInitializedUseCaseProvider,
      Provider<IsCryptoHeaderAvailableUseCase> isCryptoHeaderAvailableUseCaseProvider,
      Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.validateSameMerchantUseCaseProvider = validateSameMerchantUseCaseProvider;
    this.offlineTransactionLimitsCheckerUseCaseProvider = offlineTransactionLimitsCheckerUseCaseProvider;
    this.validateSameTerminalUseCaseProvider = validateSameTerminalUseCaseProvider;
    this.verifyOfflineDatabaseInitializedUseCaseProvider = verifyOfflineDatabaseInitializedUseCaseProvider;
    this.isCryptoHeaderAvailableUseCaseProvider = isCryptoHeaderAvailableUseCaseProvider;
    this.getOfflineOrderModelTransactionInfoUseCaseProvider = getOfflineOrderModelTransactionInfoUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OfflinePreTransactionChecksUseCase get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order.
    // If one throws, the later ones are not queried and no use case is built. A new
    // OfflinePreTransactionChecksUseCase comes back on every call because newInstance always uses
    // new.
    return newInstance(validateSameMerchantUseCaseProvider.get(), offlineTransactionLimitsCheckerUseCaseProvider.get(), validateSameTerminalUseCaseProvider.get(), verifyOfflineDatabaseInitializedUseCaseProvider.get(), isCryptoHeaderAvailableUseCaseProvider.get(), getOfflineOrderModelTransactionInfoUseCaseProvider.get(), dispatcherProvider.get());
  }

  /**
   * Behaves exactly like the constructor and adds no caching or checks; the seven providers must
   * be given in the same order as the constructor takes them.
   */
  public static OfflinePreTransactionChecksUseCase_Factory create(
      Provider<ValidateSameMerchantUseCase> validateSameMerchantUseCaseProvider,
      Provider<OfflineTransactionLimitsCheckerUseCase> offlineTransactionLimitsCheckerUseCaseProvider,
      Provider<ValidateSameTerminalUseCase> validateSameTerminalUseCaseProvider,
      Provider<VerifyOfflineDatabaseInitializedUseCase> verifyOfflineDatabaseInitializedUseCaseProvider,
      Provider<IsCryptoHeaderAvailableUseCase> isCryptoHeaderAvailableUseCaseProvider,
      Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new OfflinePreTransactionChecksUseCase_Factory(validateSameMerchantUseCaseProvider, offlineTransactionLimitsCheckerUseCaseProvider, validateSameTerminalUseCaseProvider, verifyOfflineDatabaseInitializedUseCaseProvider, isCryptoHeaderAvailableUseCaseProvider, getOfflineOrderModelTransactionInfoUseCaseProvider, dispatcherProvider);
  }

  /**
   * Passes its arguments straight through in the same positions, so this parameter order must
   * track the use case constructor's order. The argument named dispatcher fills the
   * CoroutinesDispatcherProvider slot.
   */
  public static OfflinePreTransactionChecksUseCase newInstance(
      ValidateSameMerchantUseCase validateSameMerchantUseCase,
      OfflineTransactionLimitsCheckerUseCase offlineTransactionLimitsCheckerUseCase,
      ValidateSameTerminalUseCase validateSameTerminalUseCase,
      VerifyOfflineDatabaseInitializedUseCase verifyOfflineDatabaseInitializedUseCase,
      IsCryptoHeaderAvailableUseCase isCryptoHeaderAvailableUseCase,
      GetOfflineOrderModelTransactionInfoUseCase getOfflineOrderModelTransactionInfoUseCase,
      CoroutinesDispatcherProvider dispatcher) {
    return new OfflinePreTransactionChecksUseCase(validateSameMerchantUseCase, offlineTransactionLimitsCheckerUseCase, validateSameTerminalUseCase, verifyOfflineDatabaseInitializedUseCase, isCryptoHeaderAvailableUseCase, getOfflineOrderModelTransactionInfoUseCase, dispatcher);
  }
}
