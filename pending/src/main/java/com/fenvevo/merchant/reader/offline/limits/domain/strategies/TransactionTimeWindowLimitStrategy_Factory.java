/*
 * Supplies TransactionTimeWindowLimitStrategy objects for Dagger. Unlike the amount and count
 * strategies beside it, this one depends only on the use case that reports whether an offline
 * session is active. get() resolves that provider on each call and passes the result to
 * newInstance, so a new strategy is built every time.
 */
package com.fenvevo.merchant.reader.offline.limits.domain.strategies;

import com.fenvevo.merchant.reader.offline.session.domain.usecase.IsOfflineSessionActiveUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionTimeWindowLimitStrategy_Factory implements Factory<TransactionTimeWindowLimitStrategy> {
  private final Provider<IsOfflineSessionActiveUseCase> isOfflineSessionActiveUseCaseProvider;

  public TransactionTimeWindowLimitStrategy_Factory(
      Provider<IsOfflineSessionActiveUseCase> isOfflineSessionActiveUseCaseProvider) {
    this.isOfflineSessionActiveUseCaseProvider = isOfflineSessionActiveUseCaseProvider;
  }

  public static TransactionTimeWindowLimitStrategy_Factory create(
      Provider<IsOfflineSessionActiveUseCase> isOfflineSessionActiveUseCaseProvider) {
    return new TransactionTimeWindowLimitStrategy_Factory(isOfflineSessionActiveUseCaseProvider);
  }

  public static TransactionTimeWindowLimitStrategy newInstance(
      IsOfflineSessionActiveUseCase isOfflineSessionActiveUseCase) {
    return new TransactionTimeWindowLimitStrategy(isOfflineSessionActiveUseCase);
  }

  @Override
  public TransactionTimeWindowLimitStrategy get() {
    // The provider is resolved at request time, not when the factory is constructed.
    return newInstance(isOfflineSessionActiveUseCaseProvider.get());
  }
}
