/*
 * Builds TotalTransactionAmountLimitStrategy objects for Dagger. Its single dependency, the
 * offline-limits use case, is fetched by get() from the held provider and passed to newInstance.
 * No instance is cached, so every get() returns a new strategy backed by whatever use case the
 * provider yields at that time.
 */
package com.fenvevo.merchant.reader.offline.limits.domain.strategies;

import com.fenvevo.merchant.reader.offline.limits.domain.usecase.GetOfflineLimitsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TotalTransactionAmountLimitStrategy_Factory implements Factory<TotalTransactionAmountLimitStrategy> {
  private final Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider;

  public TotalTransactionAmountLimitStrategy_Factory(
      Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider) {
    this.getOfflineLimitsUseCaseProvider = getOfflineLimitsUseCaseProvider;
  }

  public static TotalTransactionAmountLimitStrategy_Factory create(
      Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider) {
    return new TotalTransactionAmountLimitStrategy_Factory(getOfflineLimitsUseCaseProvider);
  }

  public static TotalTransactionAmountLimitStrategy newInstance(
      GetOfflineLimitsUseCase getOfflineLimitsUseCase) {
    return new TotalTransactionAmountLimitStrategy(getOfflineLimitsUseCase);
  }

  @Override
  public TotalTransactionAmountLimitStrategy get() {
    // The provider is resolved lazily, at request time, not when the factory is made.
    return newInstance(getOfflineLimitsUseCaseProvider.get());
  }
}
