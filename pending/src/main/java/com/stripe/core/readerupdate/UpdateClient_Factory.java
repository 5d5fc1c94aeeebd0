/*
 * Builds UpdateClient instances for Dagger. The factory keeps one Provider per constructor
 * dependency, and get() resolves all six in constructor order, then passes them to newInstance,
 * which calls the UpdateClient constructor directly. The Singleton scope metadata records the
 * intended scope, but this class does no caching itself: each get() call constructs a new
 * UpdateClient, and any reuse is left to whatever holds the factory.
 */
package com.stripe.core.readerupdate;

import com.stripe.core.transaction.SettingsRepository;
import com.stripe.jvmcore.device.DeviceInfoRepository;
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.proto.api.armada.ArmadaApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UpdateClient_Factory implements Factory<UpdateClient> {
  private final Provider<ArmadaApi> armadaApiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<FeatureFlagsRepository> featureFlagRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * The listener type is nested in UpdateClient; its provider is resolved on every get() call,
   * like the other five.
   */
  private final Provider<UpdateClient.OfflineConfigUpdateListener> offlineConfigUpdateListenerProvider;

  public UpdateClient_Factory(Provider<ArmadaApi> armadaApiProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<FeatureFlagsRepository> featureFlagRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<UpdateClient.OfflineConfigUpdateListener> offlineConfigUpdateListenerProvider) {
    this.armadaApiProvider = armadaApiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.featureFlagRepositoryProvider = featureFlagRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.offlineConfigUpdateListenerProvider = offlineConfigUpdateListenerProvider;
  }

  @Override
  public UpdateClient get() {
    // Each provider's get() is called exactly once per call, left to right, so a provider that
    // throws stops construction before the UpdateClient constructor runs; no null check is applied
    // to the resolved values here.
    return newInstance(armadaApiProvider.get(), okHttpClientProvider.get(), deviceInfoRepositoryProvider.get(), featureFlagRepositoryProvider.get(), settingsRepositoryProvider.get(), offlineConfigUpdateListenerProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same six providers in the same order; it only
   * stores them and resolves none.
   */
  public static UpdateClient_Factory create(Provider<ArmadaApi> armadaApiProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<FeatureFlagsRepository> featureFlagRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<UpdateClient.OfflineConfigUpdateListener> offlineConfigUpdateListenerProvider) {
    return new UpdateClient_Factory(armadaApiProvider, okHttpClientProvider, deviceInfoRepositoryProvider, featureFlagRepositoryProvider, settingsRepositoryProvider, offlineConfigUpdateListenerProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build an UpdateClient without providers;
   * the argument order must match the UpdateClient constructor.
   */
  public static UpdateClient newInstance(ArmadaApi armadaApi, OkHttpClient okHttpClient,
      DeviceInfoRepository deviceInfoRepository, FeatureFlagsRepository featureFlagRepository,
      SettingsRepository settingsRepository,
      UpdateClient.OfflineConfigUpdateListener offlineConfigUpdateListener) {
    return new UpdateClient(armadaApi, okHttpClient, deviceInfoRepository, featureFlagRepository, settingsRepository, offlineConfigUpdateListener);
  }
}
