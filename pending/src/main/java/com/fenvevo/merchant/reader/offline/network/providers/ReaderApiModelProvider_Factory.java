/*
 * Supplies ReaderApiModelProvider instances to Dagger from a single Provider of card-reader
 * properties, resolved only when get() runs.
 */
package com.fenvevo.merchant.reader.offline.network.providers;

import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderApiModelProvider_Factory implements Factory<ReaderApiModelProvider> {
  private final Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider;

  public ReaderApiModelProvider_Factory(
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider) {
    this.cardReaderPropertiesProvider = cardReaderPropertiesProvider;
  }

  @Override
  public ReaderApiModelProvider get() {
    // Every call resolves the properties afresh and wraps them in a new ReaderApiModelProvider, so
    // this factory keeps no state beyond the stored handle.
    return newInstance(cardReaderPropertiesProvider.get());
  }

  public static ReaderApiModelProvider_Factory create(
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider) {
    return new ReaderApiModelProvider_Factory(cardReaderPropertiesProvider);
  }

  /**
   * Lets callers that already hold the properties construct directly.
   */
  public static ReaderApiModelProvider newInstance(
      CardReaderPropertiesContract cardReaderProperties) {
    return new ReaderApiModelProvider(cardReaderProperties);
  }
}
