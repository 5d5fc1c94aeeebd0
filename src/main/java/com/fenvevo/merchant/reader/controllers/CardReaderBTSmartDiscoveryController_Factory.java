/*
 * Creates CardReaderBTSmartDiscoveryController instances for Dagger from six providers, one for
 * each constructor parameter. The providers are stored at construction and read only when get()
 * runs. get() resolves each one and passes the values by position to newInstance, which passes
 * them on to the controller constructor. create is a static equivalent of the constructor, and
 * newInstance builds the controller from values the caller already holds.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CardReaderBTSmartDiscoveryController_Factory implements Factory<CardReaderBTSmartDiscoveryController> {
  private final Provider<BluetoothHelper> bluetoothHelperProvider;

  /**
   * Supplies the ReaderCoreManager from which the controller reads the allowed UUIDs at each scan
   * start.
   */
  private final Provider<ReaderCoreManager> readerCoreManagerProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<Analytics> analyticsTrackerProvider;

  private final Provider<AffiliateModel> affiliateModelProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  /**
   * Only stores the providers; nothing is resolved here.
   */
  public CardReaderBTSmartDiscoveryController_Factory(
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<AffiliateModel> affiliateModelProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider) {
    this.bluetoothHelperProvider = bluetoothHelperProvider;
    this.readerCoreManagerProvider = readerCoreManagerProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.affiliateModelProvider = affiliateModelProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
  }

  @Override
  public CardReaderBTSmartDiscoveryController get() {
    return newInstance(bluetoothHelperProvider.get(), readerCoreManagerProvider.get(), readerPreferencesManagerProvider.get(), analyticsTrackerProvider.get(), affiliateModelProvider.get(), cardReaderHelperProvider.get());
  }

  /**
   * Static counterpart of the constructor that takes the providers in the same order.
   */
  public static CardReaderBTSmartDiscoveryController_Factory create(
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<AffiliateModel> affiliateModelProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider) {
    return new CardReaderBTSmartDiscoveryController_Factory(bluetoothHelperProvider, readerCoreManagerProvider, readerPreferencesManagerProvider, analyticsTrackerProvider, affiliateModelProvider, cardReaderHelperProvider);
  }

  /**
   * Shared construction path for get() and for callers that already hold the dependencies. The
   * argument order mirrors the controller constructor, so any change to that constructor must also
   * be made here, in get() and in create.
   */
  public static CardReaderBTSmartDiscoveryController newInstance(BluetoothHelper bluetoothHelper,
      ReaderCoreManager readerCoreManager, ReaderPreferencesManager readerPreferencesManager,
      Analytics analyticsTracker, AffiliateModel affiliateModel,
      CardReaderHelper cardReaderHelper) {
    return new CardReaderBTSmartDiscoveryController(bluetoothHelper, readerCoreManager, readerPreferencesManager, analyticsTracker, affiliateModel, cardReaderHelper);
  }
}
