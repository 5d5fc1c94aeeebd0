/*
 * Supplies the time-window limit strategy as a Dagger binding of the limit-strategy interface.
 * Unlike the other limit strategies, it depends only on the use case that reports whether an
 * offline session is active. That use case is resolved on each get() and passed to the transaction
 * limit module singleton.
 */
package com.fenvevo.merchant.reader.offline.di;

import com.fenvevo.merchant.reader.offline.limits.domain.contracts.OfflineTransactionLimitStrategy;
import com.fenvevo.merchant.reader.offline.session.domain.usecase.IsOfflineSessionActiveUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionLimitModule_ProvideTransactionTimeWindowLimitStrategyFactory implements Factory<OfflineTransactionLimitStrategy> {
  private final Provider<IsOfflineSessionActiveUseCase> useCaseProvider;

  public TransactionLimitModule_ProvideTransactionTimeWindowLimitStrategyFactory(
      Provider<IsOfflineSessionActiveUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public OfflineTransactionLimitStrategy get() {
    // The session-activity use case is fetched anew on every call, so sharing depends on that
    // provider's scope and not on this factory.
    return provideTransactionTimeWindowLimitStrategy(useCaseProvider.get());
  }

  public static TransactionLimitModule_ProvideTransactionTimeWindowLimitStrategyFactory create(
      Provider<IsOfflineSessionActiveUseCase> useCaseProvider) {
    return new TransactionLimitModule_ProvideTransactionTimeWindowLimitStrategyFactory(useCaseProvider);
  }

  public static OfflineTransactionLimitStrategy provideTransactionTimeWindowLimitStrategy(
      IsOfflineSessionActiveUseCase useCase) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // consumers of this binding never receive a null strategy.
    return Preconditions.checkNotNullFromProvides(TransactionLimitModule.INSTANCE.provideTransactionTimeWindowLimitStrategy(useCase));
  }
}
