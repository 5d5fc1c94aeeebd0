/*
 * Supplies PerTransactionMaxAmountLimitStrategy objects for Dagger, wiring in three dependencies:
 * the use case that fetches offline limits, the use case that reads transaction info from an
 * offline order model, and a currency formatter. The providers are stored at construction. get()
 * resolves each one and passes the values, in that order, to newInstance, which calls the strategy
 * constructor. Nothing is cached, so each get() gives a new strategy and one lookup per provider.
 */
package com.fenvevo.merchant.reader.offline.limits.domain.strategies;

import com.fenvevo.contract.offline.CurrencyFormatterContract;
import com.fenvevo.contract.offline.order.GetOfflineOrderModelTransactionInfoUseCase;
import com.fenvevo.merchant.reader.offline.limits.domain.usecase.GetOfflineLimitsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerTransactionMaxAmountLimitStrategy_Factory implements Factory<PerTransactionMaxAmountLimitStrategy> {
  private final Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider;

  private final Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider;

  private final Provider<CurrencyFormatterContract> currencyFormatterContractProvider;

  public PerTransactionMaxAmountLimitStrategy_Factory(
      Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider,
      Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider,
      Provider<CurrencyFormatterContract> currencyFormatterContractProvider) {
    this.getOfflineLimitsUseCaseProvider = getOfflineLimitsUseCaseProvider;
    this.getOfflineOrderModelTransactionInfoUseCaseProvider = getOfflineOrderModelTransactionInfoUseCaseProvider;
    this.currencyFormatterContractProvider = currencyFormatterContractProvider;
  }

  /**
   * Mirrors the constructor. Callers pass the providers in the order limits, order info, then
   * formatter, which is the same order newInstance uses.
   */
  public static PerTransactionMaxAmountLimitStrategy_Factory create(
      Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider,
      Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider,
      Provider<CurrencyFormatterContract> currencyFormatterContractProvider) {
    return new PerTransactionMaxAmountLimitStrategy_Factory(getOfflineLimitsUseCaseProvider, getOfflineOrderModelTransactionInfoUseCaseProvider, currencyFormatterContractProvider);
  }

  /**
   * Builds the strategy from values the caller already has. get() delegates here as well, so both
   * routes produce identically wired strategies.
   */
  public static PerTransactionMaxAmountLimitStrategy newInstance(
      GetOfflineLimitsUseCase getOfflineLimitsUseCase,
      GetOfflineOrderModelTransactionInfoUseCase getOfflineOrderModelTransactionInfoUseCase,
      CurrencyFormatterContract currencyFormatterContract) {
    return new PerTransactionMaxAmountLimitStrategy(getOfflineLimitsUseCase, getOfflineOrderModelTransactionInfoUseCase, currencyFormatterContract);
  }

  @Override
  public PerTransactionMaxAmountLimitStrategy get() {
    // If any provider throws, the ones later in this argument list are not resolved and no
    // strategy is built.
    return newInstance(getOfflineLimitsUseCaseProvider.get(), getOfflineOrderModelTransactionInfoUseCaseProvider.get(), currencyFormatterContractProvider.get());
  }
}
