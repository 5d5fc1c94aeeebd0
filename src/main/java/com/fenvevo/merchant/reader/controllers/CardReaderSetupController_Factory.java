/*
 * Dagger factory that builds the CardReaderSetupController from eleven providers, one for each
 * constructor parameter. get() resolves every provider at the moment it is called and passes the
 * instances to newInstance, which calls the constructor directly. create() only captures the
 * providers. This class caches nothing, so each get() produces a new controller; any
 * single-instance behaviour comes from whatever calls the factory, not from code here.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.ReaderQualityIndicatorEventHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardReaderSetupController_Factory implements Factory<CardReaderSetupController> {
  // One provider per constructor dependency, held until get() is called; none is resolved at
  // construction.
  private final Provider<BluetoothHelper> bluetoothHelperProvider;

  private final Provider<ReaderCoreManager> readerCoreManagerProvider;

  private final Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<ReaderQualityIndicatorEventHandler> qualityEventHandlerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<UsbDiscoveryController> usbDiscoveryControllerProvider;

  private final Provider<Analytics> analyticsTrackerProvider;

  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  private final Provider<CardReaderBTSmartDiscoveryController> cardReaderBTSmartDiscoveryControllerProvider;

  // Stores the providers as given; no provider is invoked here, so building the factory has no
  // side effects on the dependencies.
  public CardReaderSetupController_Factory(
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<ReaderQualityIndicatorEventHandler> qualityEventHandlerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<UsbDiscoveryController> usbDiscoveryControllerProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<CardReaderBTSmartDiscoveryController> cardReaderBTSmartDiscoveryControllerProvider) {
    this.bluetoothHelperProvider = bluetoothHelperProvider;
    this.readerCoreManagerProvider = readerCoreManagerProvider;
    this.readerConfigurationModelProvider = readerConfigurationModelProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.qualityEventHandlerProvider = qualityEventHandlerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.usbDiscoveryControllerProvider = usbDiscoveryControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.observabilityAdapterProvider = observabilityAdapterProvider;
    this.cardReaderBTSmartDiscoveryControllerProvider = cardReaderBTSmartDiscoveryControllerProvider;
  }

  @Override
  public CardReaderSetupController get() {
    // Resolves all eleven providers on every call, in the constructor's parameter order, and
    // builds a fresh controller from them.
    return newInstance(bluetoothHelperProvider.get(), readerCoreManagerProvider.get(), readerConfigurationModelProvider.get(), cardReaderHelperProvider.get(), readerPreferencesManagerProvider.get(), qualityEventHandlerProvider.get(), locationManagerProvider.get(), usbDiscoveryControllerProvider.get(), analyticsTrackerProvider.get(), observabilityAdapterProvider.get(), cardReaderBTSmartDiscoveryControllerProvider.get());
  }

  // Static entry point equivalent to the constructor, used to obtain a factory without naming the
  // constructor.
  public static CardReaderSetupController_Factory create(
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<ReaderCoreManager> readerCoreManagerProvider,
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<ReaderQualityIndicatorEventHandler> qualityEventHandlerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<UsbDiscoveryController> usbDiscoveryControllerProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<CardReaderBTSmartDiscoveryController> cardReaderBTSmartDiscoveryControllerProvider) {
    return new CardReaderSetupController_Factory(bluetoothHelperProvider, readerCoreManagerProvider, readerConfigurationModelProvider, cardReaderHelperProvider, readerPreferencesManagerProvider, qualityEventHandlerProvider, locationManagerProvider, usbDiscoveryControllerProvider, analyticsTrackerProvider, observabilityAdapterProvider, cardReaderBTSmartDiscoveryControllerProvider);
  }

  // Builds the controller from already-resolved dependencies. The argument order must match
  // CardReaderSetupController's constructor, because both get() and callers of this method depend
  // on it.
  public static CardReaderSetupController newInstance(BluetoothHelper bluetoothHelper,
      ReaderCoreManager readerCoreManager, ReaderConfigurationModel readerConfigurationModel,
      CardReaderHelper cardReaderHelper, ReaderPreferencesManager readerPreferencesManager,
      ReaderQualityIndicatorEventHandler qualityEventHandler, LocationManager locationManager,
      UsbDiscoveryController usbDiscoveryController, Analytics analyticsTracker,
      ReaderObservabilityAdapterApi observabilityAdapter,
      CardReaderBTSmartDiscoveryController cardReaderBTSmartDiscoveryController) {
    return new CardReaderSetupController(bluetoothHelper, readerCoreManager, readerConfigurationModel, cardReaderHelper, readerPreferencesManager, qualityEventHandler, locationManager, usbDiscoveryController, analyticsTracker, observabilityAdapter, cardReaderBTSmartDiscoveryController);
  }
}
