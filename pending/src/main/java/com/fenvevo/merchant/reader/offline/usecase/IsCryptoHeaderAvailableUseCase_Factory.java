/*
 * Supplies IsCryptoHeaderAvailableUseCase instances through Dagger's Factory interface from one
 * card reader properties provider, which is resolved in get() and passed to newInstance.
 */
package com.fenvevo.merchant.reader.offline.usecase;

import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsCryptoHeaderAvailableUseCase_Factory implements Factory<IsCryptoHeaderAvailableUseCase> {
  private final Provider<CardReaderPropertiesContract> readerPropertiesProvider;

  public IsCryptoHeaderAvailableUseCase_Factory(
      Provider<CardReaderPropertiesContract> readerPropertiesProvider) {
    this.readerPropertiesProvider = readerPropertiesProvider;
  }

  @Override
  public IsCryptoHeaderAvailableUseCase get() {
    // Returns a fresh use case on each call. The properties object is whatever the provider
    // returns at that moment.
    return newInstance(readerPropertiesProvider.get());
  }

  public static IsCryptoHeaderAvailableUseCase_Factory create(
      Provider<CardReaderPropertiesContract> readerPropertiesProvider) {
    return new IsCryptoHeaderAvailableUseCase_Factory(readerPropertiesProvider);
  }

  /**
   * A static constructor wrapper for callers that already hold the properties.
   */
  public static IsCryptoHeaderAvailableUseCase newInstance(
      CardReaderPropertiesContract cardReaderProperties) {
    return new IsCryptoHeaderAvailableUseCase(cardReaderProperties);
  }
}
