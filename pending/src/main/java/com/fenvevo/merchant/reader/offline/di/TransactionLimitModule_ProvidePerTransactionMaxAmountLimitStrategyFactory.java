/*
 * Supplies the per-transaction maximum amount limit strategy as a Dagger binding of the shared
 * limit-strategy interface. It needs three dependencies: the offline limits use case, the use case
 * that reads transaction info from an order model, and a currency formatter. All three are passed
 * to the transaction limit module singleton, which builds the strategy. The factory stores only
 * providers, and each get() resolves them afresh and asks the module for a new result.
 */
package com.fenvevo.merchant.reader.offline.di;

import com.fenvevo.contract.offline.CurrencyFormatterContract;
import com.fenvevo.contract.offline.order.GetOfflineOrderModelTransactionInfoUseCase;
import com.fenvevo.merchant.reader.offline.limits.domain.contracts.OfflineTransactionLimitStrategy;
import com.fenvevo.merchant.reader.offline.limits.domain.usecase.GetOfflineLimitsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionLimitModule_ProvidePerTransactionMaxAmountLimitStrategyFactory implements Factory<OfflineTransactionLimitStrategy> {
  /**
   * Three providers are kept, one per module-method parameter. None is resolved until get(), so
   * building the factory has no side effects on the limits or order data.
   */
  private final Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider;

  private final Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider;

  private final Provider<CurrencyFormatterContract> currencyFormatterContractProvider;

  public TransactionLimitModule_ProvidePerTransactionMaxAmountLimitStrategyFactory(
      Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider,
      Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider,
      Provider<CurrencyFormatterContract> currencyFormatterContractProvider) {
    this.getOfflineLimitsUseCaseProvider = getOfflineLimitsUseCaseProvider;
    this.getOfflineOrderModelTransactionInfoUseCaseProvider = getOfflineOrderModelTransactionInfoUseCaseProvider;
    this.currencyFormatterContractProvider = currencyFormatterContractProvider;
  }

  @Override
  public OfflineTransactionLimitStrategy get() {
    // Resolves the providers in the module method's parameter order: limits, order transaction
    // info, then currency formatter. That order must match the static method below.
    return providePerTransactionMaxAmountLimitStrategy(getOfflineLimitsUseCaseProvider.get(), getOfflineOrderModelTransactionInfoUseCaseProvider.get(), currencyFormatterContractProvider.get());
  }

  public static TransactionLimitModule_ProvidePerTransactionMaxAmountLimitStrategyFactory create(
      Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider,
      Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider,
      Provider<CurrencyFormatterContract> currencyFormatterContractProvider) {
    // Each create() call returns a new factory bound to the given providers. Nothing is cached
    // here across calls.
    return new TransactionLimitModule_ProvidePerTransactionMaxAmountLimitStrategyFactory(getOfflineLimitsUseCaseProvider, getOfflineOrderModelTransactionInfoUseCaseProvider, currencyFormatterContractProvider);
  }

  public static OfflineTransactionLimitStrategy providePerTransactionMaxAmountLimitStrategy(
      GetOfflineLimitsUseCase getOfflineLimitsUseCase,
      GetOfflineOrderModelTransactionInfoUseCase getOfflineOrderModelTransactionInfoUseCase,
      CurrencyFormatterContract currencyFormatterContract) {
    // The module is reached through its INSTANCE singleton. checkNotNullFromProvides throws
    // NullPointerException if that method returns null, so a missing strategy fails at injection
    // time instead of when a limit is later checked.
    return Preconditions.checkNotNullFromProvides(TransactionLimitModule.INSTANCE.providePerTransactionMaxAmountLimitStrategy(getOfflineLimitsUseCase, getOfflineOrderModelTransactionInfoUseCase, currencyFormatterContract));
  }
}
