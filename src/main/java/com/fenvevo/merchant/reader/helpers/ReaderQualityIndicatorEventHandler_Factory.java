/*
 * Builds ReaderQualityIndicatorEventHandler objects for the Dagger graph from providers of
 * preferences, the card reader helper and the observability adapter. create only stores the
 * providers. get resolves each provider in constructor order and passes the values to newInstance,
 * which calls the @Inject constructor. The @Singleton scope on the handler is applied by the
 * component, so this factory by itself builds a new handler, with an empty buffer and an unstarted
 * flag, on each get.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ReaderQualityIndicatorEventHandler_Factory implements Factory<ReaderQualityIndicatorEventHandler> {
  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  public ReaderQualityIndicatorEventHandler_Factory(
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider) {
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.observabilityAdapterProvider = observabilityAdapterProvider;
  }

  @Override
  public ReaderQualityIndicatorEventHandler get() {
    return newInstance(readerPreferencesManagerProvider.get(), cardReaderHelperProvider.get(), observabilityAdapterProvider.get());
  }

  public static ReaderQualityIndicatorEventHandler_Factory create(
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider) {
    return new ReaderQualityIndicatorEventHandler_Factory(readerPreferencesManagerProvider, cardReaderHelperProvider, observabilityAdapterProvider);
  }

  /**
   * Direct construction from resolved values; a handler built here is not registered on the bus
   * until its start method is called.
   */
  public static ReaderQualityIndicatorEventHandler newInstance(
      ReaderPreferencesManager readerPreferencesManager, CardReaderHelper cardReaderHelper,
      ReaderObservabilityAdapterApi observabilityAdapter) {
    return new ReaderQualityIndicatorEventHandler(readerPreferencesManager, cardReaderHelper, observabilityAdapter);
  }
}
