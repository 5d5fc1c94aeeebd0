/*
 * Supplies FirmwareUpdateUtil through Dagger's Factory interface, building each instance from a
 * CardReaderHelper and a RemoteConfig. The factory keeps only Providers for those two, so they are
 * resolved on each get call rather than when the factory is built.
 */
package com.fenvevo.merchant.reader.util;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FirmwareUpdateUtil_Factory implements Factory<FirmwareUpdateUtil> {
  private final Provider<CardReaderHelper> cardReaderHelperProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public FirmwareUpdateUtil_Factory(Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.cardReaderHelperProvider = cardReaderHelperProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public FirmwareUpdateUtil get() {
    // Resolves the helper first and the remote config second, matching the constructor's parameter
    // order, and each call creates a new FirmwareUpdateUtil.
    return newInstance(cardReaderHelperProvider.get(), remoteConfigProvider.get());
  }

  public static FirmwareUpdateUtil_Factory create(
      Provider<CardReaderHelper> cardReaderHelperProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new FirmwareUpdateUtil_Factory(cardReaderHelperProvider, remoteConfigProvider);
  }

  public static FirmwareUpdateUtil newInstance(CardReaderHelper cardReaderHelper,
      RemoteConfig remoteConfig) {
    return new FirmwareUpdateUtil(cardReaderHelper, remoteConfig);
  }
}
