/*
 * Builds a CardReaderManager from seven dependencies: an Android Context, an EventBus, remote
 * configuration and flag sources, a ConfigProvider and two tracking objects. The factory keeps one
 * provider per dependency; get pulls a value from each and passes them to newInstance, which calls
 * the constructor. The result is the same type that PinPlusReaderDevice_Factory in this document
 * takes as its manager.
 */
package com.fenvevo.reader.core;

import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.core.featureflag.remote.RemoteConfigFlag;
import com.fenvevo.core.system.config.ConfigProvider;
import com.fenvevo.reader.core.tracking.ReaderCoreObservabilityAdapterApi;
import com.fenvevo.reader.core.tracking.SecurePairingTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CardReaderManager_Factory implements Factory<CardReaderManager> {
  // The providers are held unresolved, so each dependency is looked up only when get runs, not
  // when the factory is built.
  private final Provider<Context> contextProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<RemoteConfigFlag> remoteConfigFlagProvider;

  // Unlike the other fields, this one is named without the Provider suffix; it supplies
  // ConfigProvider values.
  private final Provider<ConfigProvider> configProvider;

  private final Provider<SecurePairingTracking> securePairingTrackingProvider;

  private final Provider<ReaderCoreObservabilityAdapterApi> readerCoreObservabilityAdapterApiProvider;

  public CardReaderManager_Factory(Provider<Context> contextProvider,
      Provider<EventBus> eventBusProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<RemoteConfigFlag> remoteConfigFlagProvider,
      Provider<ConfigProvider> configProvider,
      Provider<SecurePairingTracking> securePairingTrackingProvider,
      Provider<ReaderCoreObservabilityAdapterApi> readerCoreObservabilityAdapterApiProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.remoteConfigFlagProvider = remoteConfigFlagProvider;
    this.configProvider = configProvider;
    this.securePairingTrackingProvider = securePairingTrackingProvider;
    this.readerCoreObservabilityAdapterApiProvider = readerCoreObservabilityAdapterApiProvider;
  }

  @Override
  public CardReaderManager get() {
    // Java evaluates the arguments left to right, so the providers are asked in the order listed,
    // context first. If one of them throws, the later ones are not reached and no manager is
    // created. Each successful call returns a new CardReaderManager.
    return newInstance(contextProvider.get(), eventBusProvider.get(), remoteConfigProvider.get(), remoteConfigFlagProvider.get(), configProvider.get(), securePairingTrackingProvider.get(), readerCoreObservabilityAdapterApiProvider.get());
  }

  public static CardReaderManager_Factory create(Provider<Context> contextProvider,
      Provider<EventBus> eventBusProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<RemoteConfigFlag> remoteConfigFlagProvider,
      Provider<ConfigProvider> configProvider,
      Provider<SecurePairingTracking> securePairingTrackingProvider,
      Provider<ReaderCoreObservabilityAdapterApi> readerCoreObservabilityAdapterApiProvider) {
    // Equivalent to the constructor; it only stores the seven providers.
    return new CardReaderManager_Factory(contextProvider, eventBusProvider, remoteConfigProvider, remoteConfigFlagProvider, configProvider, securePairingTrackingProvider, readerCoreObservabilityAdapterApiProvider);
  }

  public static CardReaderManager newInstance(Context context, EventBus eventBus,
      RemoteConfig remoteConfig, RemoteConfigFlag remoteConfigFlag, ConfigProvider configProvider,
      SecurePairingTracking securePairingTracking,
      ReaderCoreObservabilityAdapterApi readerCoreObservabilityAdapterApi) {
    // Passes the arguments in the order the constructor declares them, so callers that already
    // hold the values can build a manager without any providers.
    return new CardReaderManager(context, eventBus, remoteConfig, remoteConfigFlag, configProvider, securePairingTracking, readerCoreObservabilityAdapterApi);
  }
}
