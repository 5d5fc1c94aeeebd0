/*
 * Supplies GetOfflineSessionCurrencyUseCase instances through Dagger's Factory interface. Each
 * time get() runs, it takes a GetOfflineOrderModelTransactionInfoUseCase contract from a stored
 * provider and hands it to newInstance.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.order.GetOfflineOrderModelTransactionInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOfflineSessionCurrencyUseCase_Factory implements Factory<GetOfflineSessionCurrencyUseCase> {
  private final Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider;

  public GetOfflineSessionCurrencyUseCase_Factory(
      Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider) {
    this.getOfflineOrderModelTransactionInfoUseCaseProvider = getOfflineOrderModelTransactionInfoUseCaseProvider;
  }

  @Override
  public GetOfflineSessionCurrencyUseCase get() {
    // The use case is created anew on each call, and this factory keeps no reference to it.
    return newInstance(getOfflineOrderModelTransactionInfoUseCaseProvider.get());
  }

  public static GetOfflineSessionCurrencyUseCase_Factory create(
      Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider) {
    return new GetOfflineSessionCurrencyUseCase_Factory(getOfflineOrderModelTransactionInfoUseCaseProvider);
  }

  /**
   * Static, so other code can construct the use case from an existing contract instance without
   * wrapping it in a provider.
   */
  public static GetOfflineSessionCurrencyUseCase newInstance(
      GetOfflineOrderModelTransactionInfoUseCase getOfflineOrderModelTransactionInfoUseCase) {
    return new GetOfflineSessionCurrencyUseCase(getOfflineOrderModelTransactionInfoUseCase);
  }
}
