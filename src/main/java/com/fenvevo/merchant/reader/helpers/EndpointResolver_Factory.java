/*
 * Builds EndpointResolver objects for the Dagger graph from providers of its three constructor
 * dependencies. create only stores the providers. get resolves each provider and passes the values
 * to newInstance, which calls the @Inject constructor. The @Singleton scope on EndpointResolver is
 * applied by the component, so get by itself returns a new object on every call.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class EndpointResolver_Factory implements Factory<EndpointResolver> {
  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider;

  public EndpointResolver_Factory(Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider) {
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.mergedCheckoutFeatureFlagProvider = mergedCheckoutFeatureFlagProvider;
  }

  @Override
  public EndpointResolver get() {
    // Each call resolves all three providers afresh, in constructor order, before constructing.
    return newInstance(cardReaderHelperProvider.get(), readerPreferencesManagerProvider.get(), mergedCheckoutFeatureFlagProvider.get());
  }

  public static EndpointResolver_Factory create(
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<MergedCheckoutFeatureFlag> mergedCheckoutFeatureFlagProvider) {
    return new EndpointResolver_Factory(cardReaderHelperProvider, readerPreferencesManagerProvider, mergedCheckoutFeatureFlagProvider);
  }

  /**
   * Can be used directly with values that are already resolved; the arguments go to the
   * constructor in the same order, with no checks.
   */
  public static EndpointResolver newInstance(CardReaderHelper cardReaderHelper,
      ReaderPreferencesManager readerPreferencesManager,
      MergedCheckoutFeatureFlag mergedCheckoutFeatureFlag) {
    return new EndpointResolver(cardReaderHelper, readerPreferencesManager, mergedCheckoutFeatureFlag);
  }
}
