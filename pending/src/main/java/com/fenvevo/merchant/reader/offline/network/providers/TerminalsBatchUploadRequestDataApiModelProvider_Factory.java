/*
 * Assembles TerminalsBatchUploadRequestDataApiModelProvider, the widest node in this group: it
 * depends on the mobile app, mobile device, reader, affiliate, mobile host app and terminal model
 * providers whose factories appear alongside, plus card-reader properties. Seven Provider handles
 * are stored by the constructor or create, and each get() resolves all seven and passes them
 * positionally to newInstance. Because each resolution may itself build a new object through its
 * own factory, one get() can construct a whole tree of model providers.
 */
package com.fenvevo.merchant.reader.offline.network.providers;

import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TerminalsBatchUploadRequestDataApiModelProvider_Factory implements Factory<TerminalsBatchUploadRequestDataApiModelProvider> {
  private final Provider<MobileAppApiModelProvider> mobileAppApiModelProvider;

  private final Provider<MobileDeviceApiModelProvider> mobileDeviceApiModelProvider;

  private final Provider<ReaderApiModelProvider> readerApiModelProvider;

  private final Provider<AffiliateApiModelProvider> affiliateApiModelProvider;

  private final Provider<MobileHostAppApiModelProvider> mobileHostAppApiModelProvider;

  private final Provider<TerminalApiModelProvider> terminalApiModelProvider;

  /**
   * If the reader provider comes from ReaderApiModelProvider_Factory, one get() asks for
   * card-reader properties twice: once inside that factory and once here directly.
   */
  private final Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider;

  public TerminalsBatchUploadRequestDataApiModelProvider_Factory(
      Provider<MobileAppApiModelProvider> mobileAppApiModelProvider,
      Provider<MobileDeviceApiModelProvider> mobileDeviceApiModelProvider,
      Provider<ReaderApiModelProvider> readerApiModelProvider,
      Provider<AffiliateApiModelProvider> affiliateApiModelProvider,
      Provider<MobileHostAppApiModelProvider> mobileHostAppApiModelProvider,
      Provider<TerminalApiModelProvider> terminalApiModelProvider,
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider) {
    this.mobileAppApiModelProvider = mobileAppApiModelProvider;
    this.mobileDeviceApiModelProvider = mobileDeviceApiModelProvider;
    this.readerApiModelProvider = readerApiModelProvider;
    this.affiliateApiModelProvider = affiliateApiModelProvider;
    this.mobileHostAppApiModelProvider = mobileHostAppApiModelProvider;
    this.terminalApiModelProvider = terminalApiModelProvider;
    this.cardReaderPropertiesProvider = cardReaderPropertiesProvider;
  }

  @Override
  public TerminalsBatchUploadRequestDataApiModelProvider get() {
    // Resolves the handles strictly in parameter order, mobile app first and card-reader
    // properties last; an exception from any of them stops the later ones from being requested and
    // no instance is built.
    return newInstance(mobileAppApiModelProvider.get(), mobileDeviceApiModelProvider.get(), readerApiModelProvider.get(), affiliateApiModelProvider.get(), mobileHostAppApiModelProvider.get(), terminalApiModelProvider.get(), cardReaderPropertiesProvider.get());
  }

  public static TerminalsBatchUploadRequestDataApiModelProvider_Factory create(
      Provider<MobileAppApiModelProvider> mobileAppApiModelProvider,
      Provider<MobileDeviceApiModelProvider> mobileDeviceApiModelProvider,
      Provider<ReaderApiModelProvider> readerApiModelProvider,
      Provider<AffiliateApiModelProvider> affiliateApiModelProvider,
      Provider<MobileHostAppApiModelProvider> mobileHostAppApiModelProvider,
      Provider<TerminalApiModelProvider> terminalApiModelProvider,
      Provider<CardReaderPropertiesContract> cardReaderPropertiesProvider) {
    return new TerminalsBatchUploadRequestDataApiModelProvider_Factory(mobileAppApiModelProvider, mobileDeviceApiModelProvider, readerApiModelProvider, affiliateApiModelProvider, mobileHostAppApiModelProvider, terminalApiModelProvider, cardReaderPropertiesProvider);
  }

  /**
   * All seven parameters have distinct types, so a reordering that disagreed with the constructor
   * would fail to compile rather than swap values silently.
   */
  public static TerminalsBatchUploadRequestDataApiModelProvider newInstance(
      MobileAppApiModelProvider mobileAppApiModelProvider,
      MobileDeviceApiModelProvider mobileDeviceApiModelProvider,
      ReaderApiModelProvider readerApiModelProvider,
      AffiliateApiModelProvider affiliateApiModelProvider,
      MobileHostAppApiModelProvider mobileHostAppApiModelProvider,
      TerminalApiModelProvider terminalApiModelProvider,
      CardReaderPropertiesContract cardReaderProperties) {
    // Passes every argument through unchanged; this is the only place in the class that calls the
    // constructor.
    return new TerminalsBatchUploadRequestDataApiModelProvider(mobileAppApiModelProvider, mobileDeviceApiModelProvider, readerApiModelProvider, affiliateApiModelProvider, mobileHostAppApiModelProvider, terminalApiModelProvider, cardReaderProperties);
  }
}
