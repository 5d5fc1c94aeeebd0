/*
 * Supplies PaymentController objects to Dagger from six providers, one per constructor dependency.
 * Each get() asks every provider for a value and passes the six values to newInstance in
 * constructor order, which calls the constructor; create() and newInstance() are the static ways
 * to build the factory or the controller directly.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.helpers.MergedCheckoutFeatureFlag;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.util.NetworkUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentController_Factory implements Factory<PaymentController> {
  // Providers are held, not values, so no dependency is resolved until get() runs.
  private final Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider;

  public PaymentController_Factory(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider) {
    this.readerConfigurationModelProvider = readerConfigurationModelProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.mergedCheckoutFeatureFlagProvider = mergedCheckoutFeatureFlagProvider;
  }

  @Override
  public PaymentController get() {
    // Every call builds a new PaymentController, and each one registers itself on the event bus in
    // its constructor, so calling this more than once gives more than one subscriber for the same
    // events.
    return newInstance(readerConfigurationModelProvider.get(), cardReaderHelperProvider.get(), rpcReaderManagerProvider.get(), networkUtilsProvider.get(), readerPreferencesManagerProvider.get(), mergedCheckoutFeatureFlagProvider.get());
  }

  // Only wraps the six providers, exactly as the constructor does.
  public static PaymentController_Factory create(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider) {
    return new PaymentController_Factory(readerConfigurationModelProvider, cardReaderHelperProvider, rpcReaderManagerProvider, networkUtilsProvider, readerPreferencesManagerProvider, mergedCheckoutFeatureFlagProvider);
  }

  // Argument order must match the PaymentController constructor: reader configuration, reader
  // helper, RPC manager, network utilities, preferences, then the merged-checkout flag.
  public static PaymentController newInstance(
      ReaderConfigurationModel readerConfigurationModel, CardReaderHelper cardReaderHelper,
      rpcReaderManager rpcReaderManager, NetworkUtils networkUtils,
      ReaderPreferencesManager readerPreferencesManager,
      MergedCheckoutFeatureFlag mergedCheckoutFeatureFlag) {
    return new PaymentController(readerConfigurationModel, cardReaderHelper, rpcReaderManager, networkUtils, readerPreferencesManager, mergedCheckoutFeatureFlag);
  }
}
