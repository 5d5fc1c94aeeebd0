/*
 * Produces TerminalApiModelMapper objects for Dagger by combining an order transaction-info use
 * case, an OfflineResultProvider and the card reader properties contract. The factory stores three
 * Providers at construction and resolves them only in get(), in the order of the mapper
 * constructor's parameters, then delegates to newInstance. Each get() builds a new mapper, so
 * whether callers share one depends on the Providers and on the component that owns this factory.
 */
package com.fenvevo.merchant.reader.offline.network.mappers;

import com.fenvevo.contract.offline.order.GetOfflineOrderModelTransactionInfoUseCase;
import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract;
import com.fenvevo.merchant.reader.offline.network.providers.OfflineResultProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TerminalApiModelMapper_Factory implements Factory<TerminalApiModelMapper> {
  private final Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider;

  /**
   * A Provider of OfflineResultProvider, so get() has to call get() on it to obtain the object the
   * mapper actually receives.
   */
  private final Provider<OfflineResultProvider> offlineResultProvider;

  private final Provider<CardReaderPropertiesContract> cardReaderPropertiesContractProvider;

  public TerminalApiModelMapper_Factory(
      Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider,
      Provider<OfflineResultProvider> offlineResultProvider,
      Provider<CardReaderPropertiesContract> cardReaderPropertiesContractProvider) {
    this.getOfflineOrderModelTransactionInfoUseCaseProvider = getOfflineOrderModelTransactionInfoUseCaseProvider;
    this.offlineResultProvider = offlineResultProvider;
    this.cardReaderPropertiesContractProvider = cardReaderPropertiesContractProvider;
  }

  @Override
  public TerminalApiModelMapper get() {
    return newInstance(getOfflineOrderModelTransactionInfoUseCaseProvider.get(), offlineResultProvider.get(), cardReaderPropertiesContractProvider.get());
  }

  /**
   * Entry point for wiring code that already holds Providers. It resolves nothing, so a
   * misconfigured Provider fails only later, when get() runs.
   */
  public static TerminalApiModelMapper_Factory create(
      Provider<GetOfflineOrderModelTransactionInfoUseCase> getOfflineOrderModelTransactionInfoUseCaseProvider,
      Provider<OfflineResultProvider> offlineResultProvider,
      Provider<CardReaderPropertiesContract> cardReaderPropertiesContractProvider) {
    return new TerminalApiModelMapper_Factory(getOfflineOrderModelTransactionInfoUseCaseProvider, offlineResultProvider, cardReaderPropertiesContractProvider);
  }

  public static TerminalApiModelMapper newInstance(
      GetOfflineOrderModelTransactionInfoUseCase getOfflineOrderModelTransactionInfoUseCase,
      OfflineResultProvider offlineResultProvider,
      CardReaderPropertiesContract cardReaderPropertiesContract) {
    return new TerminalApiModelMapper(getOfflineOrderModelTransactionInfoUseCase, offlineResultProvider, cardReaderPropertiesContract);
  }
}
