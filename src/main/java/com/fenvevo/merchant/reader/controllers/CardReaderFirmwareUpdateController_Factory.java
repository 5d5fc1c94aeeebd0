/*
 * Supplies CardReaderFirmwareUpdateController instances to Dagger. The seven providers captured at
 * construction are each read once per get() call, and their results are passed to newInstance in
 * the controller constructor's parameter order. The static create method wraps a set of providers
 * in a new factory. The static newInstance method builds a controller straight from dependencies
 * that are already resolved. Nothing is cached here, so each get() builds a new controller from
 * whatever each provider returns at that moment.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.util.NetworkUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CardReaderFirmwareUpdateController_Factory implements Factory<CardReaderFirmwareUpdateController> {
  /**
   * Each field holds the provider for one constructor argument; the fields are declared in the
   * same order as the controller constructor's parameters.
   */
  private final Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<ReaderCoreManager> readerCoreManagerProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<FirmwareDownloadController> firmwareDownloadControllerProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public CardReaderFirmwareUpdateController_Factory(
      Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<FirmwareDownloadController> firmwareDownloadControllerProvider) {
    this.readerQualityIndicatorEventHandlerProvider = readerQualityIndicatorEventHandlerProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.readerCoreManagerProvider = readerCoreManagerProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.firmwareDownloadControllerProvider = firmwareDownloadControllerProvider;
  }

  @Override
  public CardReaderFirmwareUpdateController get() {
    // Resolves every provider on each call, so a provider scoped as a singleton yields a shared
    // dependency while an unscoped one yields a fresh one per controller.
    return newInstance(readerQualityIndicatorEventHandlerProvider.get(), readerPreferencesManagerProvider.get(), cardReaderHelperProvider.get(), readerCoreManagerProvider.get(), rpcReaderManagerProvider.get(), networkUtilsProvider.get(), firmwareDownloadControllerProvider.get());
  }

  /**
   * Static entry point that wires a set of providers into a factory without building a controller
   * yet.
   */
  public static CardReaderFirmwareUpdateController_Factory create(
      Provider<ReaderQualityIndicatorEventHandler> readerQualityIndicatorEventHandlerProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<FirmwareDownloadController> firmwareDownloadControllerProvider) {
    return new CardReaderFirmwareUpdateController_Factory(readerQualityIndicatorEventHandlerProvider, readerPreferencesManagerProvider, cardReaderHelperProvider, readerCoreManagerProvider, rpcReaderManagerProvider, networkUtilsProvider, firmwareDownloadControllerProvider);
  }

  /**
   * Builds a controller from concrete dependencies; the argument order must match the controller
   * constructor exactly, because several parameters would be wrong if swapped.
   */
  public static CardReaderFirmwareUpdateController newInstance(
      ReaderQualityIndicatorEventHandler readerQualityIndicatorEventHandler,
      ReaderPreferencesManager readerPreferencesManager, CardReaderHelper cardReaderHelper,
      ReaderCoreManager readerCoreManager, rpcReaderManager rpcReaderManager,
      NetworkUtils networkUtils, FirmwareDownloadController firmwareDownloadController) {
    return new CardReaderFirmwareUpdateController(readerQualityIndicatorEventHandler, readerPreferencesManager, cardReaderHelper, readerCoreManager, rpcReaderManager, networkUtils, firmwareDownloadController);
  }
}
