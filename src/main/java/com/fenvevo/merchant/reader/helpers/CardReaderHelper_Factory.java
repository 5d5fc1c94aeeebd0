/*
 * Supplies CardReaderHelper for injection. Each get() takes a SoloUsbIdentifier from its provider
 * and passes it to a new helper through newInstance, and create() returns a new factory on each
 * call.
 */
package com.fenvevo.merchant.reader.helpers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardReaderHelper_Factory implements Factory<CardReaderHelper> {
  private final Provider<SoloUsbIdentifier> soloUsbIdentifierProvider;

  public CardReaderHelper_Factory(Provider<SoloUsbIdentifier> soloUsbIdentifierProvider) {
    this.soloUsbIdentifierProvider = soloUsbIdentifierProvider;
  }

  @Override
  public CardReaderHelper get() {
    return newInstance(soloUsbIdentifierProvider.get());
  }

  public static CardReaderHelper_Factory create(
      Provider<SoloUsbIdentifier> soloUsbIdentifierProvider) {
    return new CardReaderHelper_Factory(soloUsbIdentifierProvider);
  }

  // Builds the helper straight from an identifier, without a provider.
  public static CardReaderHelper newInstance(SoloUsbIdentifier soloUsbIdentifier) {
    return new CardReaderHelper(soloUsbIdentifier);
  }
}
