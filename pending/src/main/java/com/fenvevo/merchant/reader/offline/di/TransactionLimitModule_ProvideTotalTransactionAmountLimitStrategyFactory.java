/*
 * Supplies the total transaction amount limit strategy as a Dagger binding of the limit-strategy
 * interface. The factory holds a provider for the offline limits use case, resolves it on each
 * get(), and passes it to the transaction limit module singleton to build the strategy.
 */
package com.fenvevo.merchant.reader.offline.di;

import com.fenvevo.merchant.reader.offline.limits.domain.contracts.OfflineTransactionLimitStrategy;
import com.fenvevo.merchant.reader.offline.limits.domain.usecase.GetOfflineLimitsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionLimitModule_ProvideTotalTransactionAmountLimitStrategyFactory implements Factory<OfflineTransactionLimitStrategy> {
  private final Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider;

  public TransactionLimitModule_ProvideTotalTransactionAmountLimitStrategyFactory(
      Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider) {
    this.getOfflineLimitsUseCaseProvider = getOfflineLimitsUseCaseProvider;
  }

  @Override
  public OfflineTransactionLimitStrategy get() {
    // The limits use case is fetched from its provider on every call, so each strategy receives
    // whatever instance that provider's scope yields.
    return provideTotalTransactionAmountLimitStrategy(getOfflineLimitsUseCaseProvider.get());
  }

  public static TransactionLimitModule_ProvideTotalTransactionAmountLimitStrategyFactory create(
      Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider) {
    return new TransactionLimitModule_ProvideTotalTransactionAmountLimitStrategyFactory(getOfflineLimitsUseCaseProvider);
  }

  public static OfflineTransactionLimitStrategy provideTotalTransactionAmountLimitStrategy(
      GetOfflineLimitsUseCase getOfflineLimitsUseCase) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null. Otherwise
    // the strategy is returned as is.
    return Preconditions.checkNotNullFromProvides(TransactionLimitModule.INSTANCE.provideTotalTransactionAmountLimitStrategy(getOfflineLimitsUseCase));
  }
}
