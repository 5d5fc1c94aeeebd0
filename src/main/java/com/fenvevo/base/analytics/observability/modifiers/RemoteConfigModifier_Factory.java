/*
 * Builds RemoteConfigModifier objects from a RemoteConfig fetched each time a modifier is made.
 * create() stores the provider, and newInstance() builds from a RemoteConfig supplied directly.
 */
package com.fenvevo.base.analytics.observability.modifiers;

import com.fenvevo.analyticskit.RemoteConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RemoteConfigModifier_Factory implements Factory<RemoteConfigModifier> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  public RemoteConfigModifier_Factory(Provider<RemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RemoteConfigModifier get() {
    // RemoteConfig is pulled from the provider immediately on each call. Whether modifiers share
    // one RemoteConfig depends on the provider's scoping.
    return newInstance(remoteConfigProvider.get());
  }

  public static RemoteConfigModifier_Factory create(Provider<RemoteConfig> remoteConfigProvider) {
    return new RemoteConfigModifier_Factory(remoteConfigProvider);
  }

  public static RemoteConfigModifier newInstance(RemoteConfig remoteConfig) {
    return new RemoteConfigModifier(remoteConfig);
  }
}
