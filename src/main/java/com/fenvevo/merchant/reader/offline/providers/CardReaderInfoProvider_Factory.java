/*
 * Builds CardReaderInfoProvider from a CardReaderPropertiesContract. It is the only factory here
 * that uses card reader properties rather than identity or session dependencies. create stores the
 * Provider, get resolves it, and newInstance calls the constructor.
 */
package com.fenvevo.merchant.reader.offline.providers;

import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardReaderInfoProvider_Factory implements Factory<CardReaderInfoProvider> {
  private final Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider;

  public CardReaderInfoProvider_Factory(
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider) {
    this.cardReaderPropertiesProvider = cardReaderPropertiesProvider;
  }

  @Override
  public CardReaderInfoProvider get() {
    return newInstance(cardReaderPropertiesProvider.get());
  }

  public static CardReaderInfoProvider_Factory create(
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider) {
    return new CardReaderInfoProvider_Factory(cardReaderPropertiesProvider);
  }

  /**
   * Skips the Provider, so a caller that already has a properties object can build the provider
   * without any injection setup.
   */
  public static CardReaderInfoProvider newInstance(
      CardReaderPropertiesContract cardReaderProperties) {
    return new CardReaderInfoProvider(cardReaderProperties);
  }
}
