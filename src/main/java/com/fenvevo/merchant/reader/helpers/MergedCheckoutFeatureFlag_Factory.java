/*
 * Builds MergedCheckoutFeatureFlag objects for the Dagger graph from providers of preferences, the
 * card reader helper and remote config. create only stores the providers. Each get resolves all
 * three in constructor order and passes them to newInstance, which calls the constructor.
 * EndpointResolver_Factory takes a provider of this type, so this factory supplies the flag that
 * EndpointResolver consults.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MergedCheckoutFeatureFlag_Factory implements Factory<MergedCheckoutFeatureFlag> {
  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public MergedCheckoutFeatureFlag_Factory(
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public MergedCheckoutFeatureFlag get() {
    // A new flag object is built on every call unless the component scopes the binding.
    return newInstance(readerPreferencesManagerProvider.get(), cardReaderHelperProvider.get(), remoteConfigProvider.get());
  }

  public static MergedCheckoutFeatureFlag_Factory create(
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new MergedCheckoutFeatureFlag_Factory(readerPreferencesManagerProvider, cardReaderHelperProvider, remoteConfigProvider);
  }

  /**
   * Direct construction path for values that are already resolved; nothing is checked or cached.
   */
  public static MergedCheckoutFeatureFlag newInstance(
      ReaderPreferencesManager readerPreferencesManager, CardReaderHelper cardReaderHelper,
      RemoteConfig remoteConfig) {
    return new MergedCheckoutFeatureFlag(readerPreferencesManager, cardReaderHelper, remoteConfig);
  }
}
