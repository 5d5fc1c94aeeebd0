/*
 * Creates TransactionCountLimitStrategy objects for Dagger from one provider of the offline-limits
 * use case. Each get() resolves that provider and forwards the result to newInstance, which calls
 * the constructor. Because nothing is stored beyond the provider, repeated requests produce
 * separate strategy instances.
 */
package com.fenvevo.merchant.reader.offline.limits.domain.strategies;

import com.fenvevo.merchant.reader.offline.limits.domain.usecase.GetOfflineLimitsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionCountLimitStrategy_Factory implements Factory<TransactionCountLimitStrategy> {
  private final Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider;

  public TransactionCountLimitStrategy_Factory(
      Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider) {
    this.getOfflineLimitsUseCaseProvider = getOfflineLimitsUseCaseProvider;
  }

  public static TransactionCountLimitStrategy_Factory create(
      Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider) {
    return new TransactionCountLimitStrategy_Factory(getOfflineLimitsUseCaseProvider);
  }

  public static TransactionCountLimitStrategy newInstance(
      GetOfflineLimitsUseCase getOfflineLimitsUseCase) {
    return new TransactionCountLimitStrategy(getOfflineLimitsUseCase);
  }

  @Override
  public TransactionCountLimitStrategy get() {
    // The use case is looked up on every call, so a change in what the provider returns affects
    // later strategies only.
    return newInstance(getOfflineLimitsUseCaseProvider.get());
  }
}
