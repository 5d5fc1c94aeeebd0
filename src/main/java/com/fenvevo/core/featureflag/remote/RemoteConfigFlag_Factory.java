/*
 * Builds RemoteConfigFlag objects for the dependency graph from two injected providers. create
 * wraps the providers once, and each call to get pulls a RemoteConfig and a UserDetailsProvider
 * from them and passes both to newInstance, so this factory caches nothing between calls.
 */
package com.fenvevo.core.featureflag.remote;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class RemoteConfigFlag_Factory implements Factory<RemoteConfigFlag> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<UserDetailsProvider> userDetailsProvider;

  public RemoteConfigFlag_Factory(Provider<RemoteConfig> remoteConfigProvider,
      Provider<UserDetailsProvider> userDetailsProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.userDetailsProvider = userDetailsProvider;
  }

  @Override
  public RemoteConfigFlag get() {
    // Both providers are queried on every call, remote config first. Whether they return shared or
    // new objects is up to the bindings behind them.
    return newInstance(remoteConfigProvider.get(), userDetailsProvider.get());
  }

  public static RemoteConfigFlag_Factory create(Provider<RemoteConfig> remoteConfigProvider,
      Provider<UserDetailsProvider> userDetailsProvider) {
    return new RemoteConfigFlag_Factory(remoteConfigProvider, userDetailsProvider);
  }

  // Lets callers build the flag directly from ready values, without any providers.
  public static RemoteConfigFlag newInstance(RemoteConfig remoteConfig,
      UserDetailsProvider userDetailsProvider) {
    return new RemoteConfigFlag(remoteConfig, userDetailsProvider);
  }
}
