/*
 * Builds BtTroubleshootingPresenter objects for dependency injection from six Providers, one for
 * each constructor argument. The constructor and create only store the providers and call none of
 * them. Each get asks every provider for a value again, in constructor order, and passes the six
 * results to newInstance, so each call yields a new presenter. newInstance calls the presenter
 * constructor directly and lets callers supply ready-made dependencies without providers. The
 * argument order here must match the presenter constructor; the first two parameters are different
 * types, so a swap would fail to compile, but the meaning of each slot rests on this order.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.troubleshooting.model.BtTroubleshootingModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings("KotlinInternal")
public final class BtTroubleshootingPresenter_Factory implements Factory<BtTroubleshootingPresenter> {
  /**
   * The provider fields are final and set once in the constructor; the factory never replaces
   * them.
   */
  private final Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<Analytics> analyticsTrackerProvider;

  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  private final Provider<BtTroubleshootingModel> btTroubleshootingModelProvider;

  public BtTroubleshootingPresenter_Factory(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<BtTroubleshootingModel> btTroubleshootingModelProvider) {
    this.readerConfigurationModelProvider = readerConfigurationModelProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.observabilityAdapterProvider = observabilityAdapterProvider;
    this.btTroubleshootingModelProvider = btTroubleshootingModelProvider;
  }

  @Override
  public BtTroubleshootingPresenter get() {
    // Each provider is called once per get. Whether a provider returns a shared or fresh object
    // depends on the provider, not on this factory.
    return newInstance(readerConfigurationModelProvider.get(), readerPreferencesManagerProvider.get(), cardReaderHelperProvider.get(), analyticsTrackerProvider.get(), observabilityAdapterProvider.get(), btTroubleshootingModelProvider.get());
  }

  public static BtTroubleshootingPresenter_Factory create(
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<BtTroubleshootingModel> btTroubleshootingModelProvider) {
    // Returns a new factory on every call. Unlike factories with no arguments, there is no single
    // shared instance.
    return new BtTroubleshootingPresenter_Factory(readerConfigurationModelProvider, readerPreferencesManagerProvider, cardReaderHelperProvider, analyticsTrackerProvider, observabilityAdapterProvider, btTroubleshootingModelProvider);
  }

  public static BtTroubleshootingPresenter newInstance(
      ReaderConfigurationModel readerConfigurationModel,
      ReaderPreferencesManager readerPreferencesManager, CardReaderHelper cardReaderHelper,
      Analytics analyticsTracker, ReaderObservabilityAdapterApi observabilityAdapter,
      BtTroubleshootingModel btTroubleshootingModel) {
    // Passes the six arguments straight to the presenter constructor, without calling any
    // provider.
    return new BtTroubleshootingPresenter(readerConfigurationModel, readerPreferencesManager, cardReaderHelper, analyticsTracker, observabilityAdapter, btTroubleshootingModel);
  }
}
