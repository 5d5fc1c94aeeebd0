/*
 * Creates ValidateSameTerminalUseCase objects for Dagger from an OfflinePreferencesManager
 * provider and a CardReaderPropertiesContract provider. Both are resolved afresh on each get() and
 * passed in that order to newInstance, which constructs the use case.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract;
import com.fenvevo.merchant.reader.offline.OfflinePreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidateSameTerminalUseCase_Factory implements Factory<ValidateSameTerminalUseCase> {
  private final Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider;

  /**
   * Holds a Provider of the card reader properties contract; the newInstance parameter drops the
   * Provider suffix and receives the resolved contract.
   */
  private final Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider;

  public ValidateSameTerminalUseCase_Factory(
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider) {
    this.offlinePreferencesManagerProvider = offlinePreferencesManagerProvider;
    this.cardReaderPropertiesProvider = cardReaderPropertiesProvider;
  }

  @Override
  public ValidateSameTerminalUseCase get() {
    // Returns a new use case on every call; a failing provider stops construction before any later
    // provider runs.
    return newInstance(offlinePreferencesManagerProvider.get(), cardReaderPropertiesProvider.get());
  }

  public static ValidateSameTerminalUseCase_Factory create(
      Provider<OfflinePreferencesManager> offlinePreferencesManagerProvider,
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider) {
    return new ValidateSameTerminalUseCase_Factory(offlinePreferencesManagerProvider, cardReaderPropertiesProvider);
  }

  public static ValidateSameTerminalUseCase newInstance(
      OfflinePreferencesManager offlinePreferencesManager,
      CardReaderPropertiesContract cardReaderProperties) {
    return new ValidateSameTerminalUseCase(offlinePreferencesManager, cardReaderProperties);
  }
}
