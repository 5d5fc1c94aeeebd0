/*
 * Builds ReaderCoreManager instances for Dagger from one Provider per constructor dependency. The
 * twelve providers are fixed at construction, through the public constructor or the static create
 * method, and are not replaced afterwards. get() is the path a component uses: it pulls one value
 * from every provider and hands them to newInstance. newInstance builds the same object from plain
 * values without any providers. The parameter order in the constructor, create, get and
 * newInstance must match the ReaderCoreManager constructor, because every argument is passed by
 * position.
 */
package com.fenvevo.merchant.reader.cardreader;

import android.content.Context;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.merchant.reader.ReaderEventBusWrapper;
import com.fenvevo.merchant.reader.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.helpers.BluetoothHelper;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so a component can use it wherever a Provider<ReaderCoreManager> is
 * needed. The providers are the only state it keeps.
 */
@DaggerGenerated
public final class ReaderCoreManager_Factory implements Factory<ReaderCoreManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<BluetoothHelper> bluetoothHelperProvider;

  /**
   * Supplies the Analytics instance that reaches ReaderCoreManager as its analyticsTracker
   * argument.
   */
  private final Provider<Analytics> analyticsTrackerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<AffiliateModel> affiliateModelProvider;

  private final Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Unlike its neighbours, this field name has no Provider suffix. It holds a
   * Provider<ConfigProvider>, while the newInstance parameter of the same name is the
   * ConfigProvider value itself.
   */
  private final Provider<ConfigProvider> configProvider;

  private final Provider<TipOnCardReaderHelper> tipOnCardReaderHelperProvider;

  private final Provider<ReaderEventBusWrapper> readerEventBusWrapperProvider;

  /**
   * Only stores each provider and calls none of them, so no dependency is resolved until get()
   * runs.
   */
  public ReaderCoreManager_Factory(Provider<Context> contextProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<AffiliateModel> affiliateModelProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<ConfigProvider> configProvider,
      Provider<TipOnCardReaderHelper> tipOnCardReaderHelperProvider,
      Provider<ReaderEventBusWrapper> readerEventBusWrapperProvider) {
    this.contextProvider = contextProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.bluetoothHelperProvider = bluetoothHelperProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.affiliateModelProvider = affiliateModelProvider;
    this.observabilityAdapterProvider = observabilityAdapterProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.configProvider = configProvider;
    this.tipOnCardReaderHelperProvider = tipOnCardReaderHelperProvider;
    this.readerEventBusWrapperProvider = readerEventBusWrapperProvider;
  }

  @Override
  public ReaderCoreManager get() {
    // Each call resolves all twelve providers again and builds a new ReaderCoreManager, so whether
    // dependencies are shared between calls depends on how those providers were bound. The
    // providers are read in parameter order, so a provider that throws stops the build before any
    // later provider is asked.
    return newInstance(contextProvider.get(), readerPreferencesManagerProvider.get(), bluetoothHelperProvider.get(), analyticsTrackerProvider.get(), cardReaderHelperProvider.get(), affiliateModelProvider.get(), observabilityAdapterProvider.get(), permissionUtilsProvider.get(), remoteConfigProvider.get(), configProvider.get(), tipOnCardReaderHelperProvider.get(), readerEventBusWrapperProvider.get());
  }

  /**
   * Static counterpart of the constructor that takes the providers in the same order.
   */
  public static ReaderCoreManager_Factory create(Provider<Context> contextProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<Analytics> analyticsTrackerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<AffiliateModel> affiliateModelProvider,
      Provider<ReaderObservabilityAdapterApi> observabilityAdapterProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<ConfigProvider> configProvider,
      Provider<TipOnCardReaderHelper> tipOnCardReaderHelperProvider,
      Provider<ReaderEventBusWrapper> readerEventBusWrapperProvider) {
    return new ReaderCoreManager_Factory(contextProvider, readerPreferencesManagerProvider, bluetoothHelperProvider, analyticsTrackerProvider, cardReaderHelperProvider, affiliateModelProvider, observabilityAdapterProvider, permissionUtilsProvider, remoteConfigProvider, configProvider, tipOnCardReaderHelperProvider, readerEventBusWrapperProvider);
  }

  /**
   * Builds a ReaderCoreManager directly from resolved values, for callers that already hold the
   * dependencies. get() goes through this method too, so both paths construct the object the same
   * way.
   */
  public static ReaderCoreManager newInstance(Context context,
      ReaderPreferencesManager readerPreferencesManager, BluetoothHelper bluetoothHelper,
      Analytics analyticsTracker, CardReaderHelper cardReaderHelper,
      AffiliateModel affiliateModel, ReaderObservabilityAdapterApi observabilityAdapter,
      PermissionUtils permissionUtils, RemoteConfig remoteConfig, ConfigProvider configProvider,
      TipOnCardReaderHelper tipOnCardReaderHelper, ReaderEventBusWrapper readerEventBusWrapper) {
    return new ReaderCoreManager(context, readerPreferencesManager, bluetoothHelper, analyticsTracker, cardReaderHelper, affiliateModel, observabilityAdapter, permissionUtils, remoteConfig, configProvider, tipOnCardReaderHelper, readerEventBusWrapper);
  }
}
