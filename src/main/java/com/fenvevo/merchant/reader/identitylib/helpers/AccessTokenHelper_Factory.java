/*
 * Dagger Factory that builds AccessTokenHelper from five providers, one for each constructor
 * parameter. get pulls a value from every provider at call time and passes the values, in
 * constructor order, to newInstance, which calls the constructor directly. The public constructor
 * and create only store the providers, so no dependency is resolved until get runs.
 */
package com.fenvevo.merchant.reader.identitylib.helpers;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.identity.auth.tracking.IdentityObservabilityLogger;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.network.rpcReaderManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccessTokenHelper_Factory implements Factory<AccessTokenHelper> {
  // The fields hold providers rather than their values, so each get asks every provider again;
  // whether it gets a fresh instance depends on how that provider is scoped.
  private final Provider<RemoteConfig> remoteConfigurationProvider;

  private final Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

  private final Provider<IdentityObservabilityLogger> identityObservabilityLoggerProvider;

  private final Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  public AccessTokenHelper_Factory(Provider<RemoteConfig> remoteConfigurationProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider,
      Provider<IdentityObservabilityLogger> identityObservabilityLoggerProvider,
      Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider) {
    this.remoteConfigurationProvider = remoteConfigurationProvider;
    this.identityPreferencesManagerProvider = identityPreferencesManagerProvider;
    this.identityObservabilityLoggerProvider = identityObservabilityLoggerProvider;
    this.identityAuthLoginToggleProvider = identityAuthLoginToggleProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
  }

  @Override
  public AccessTokenHelper get() {
    // The argument order must match the AccessTokenHelper constructor: remote config, preferences,
    // logger, toggle, rpc manager. Because all five types differ, a wrong order fails to compile.
    // Each call returns a new AccessTokenHelper.
    return newInstance(remoteConfigurationProvider.get(), identityPreferencesManagerProvider.get(), identityObservabilityLoggerProvider.get(), identityAuthLoginToggleProvider.get(), rpcReaderManagerProvider.get());
  }

  // Static equivalent of the constructor; it caches nothing and returns a new factory on every
  // call.
  public static AccessTokenHelper_Factory create(
      Provider<RemoteConfig> remoteConfigurationProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider,
      Provider<IdentityObservabilityLogger> identityObservabilityLoggerProvider,
      Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider) {
    return new AccessTokenHelper_Factory(remoteConfigurationProvider, identityPreferencesManagerProvider, identityObservabilityLoggerProvider, identityAuthLoginToggleProvider, rpcReaderManagerProvider);
  }

  public static AccessTokenHelper newInstance(RemoteConfig remoteConfiguration,
      IdentityPreferencesManager identityPreferencesManager,
      IdentityObservabilityLogger identityObservabilityLogger,
      IdentityAuthLoginToggle identityAuthLoginToggle, rpcReaderManager rpcReaderManager) {
    // Builds the helper from dependencies that are already resolved, so a caller that holds them
    // can skip the providers entirely.
    return new AccessTokenHelper(remoteConfiguration, identityPreferencesManager, identityObservabilityLogger, identityAuthLoginToggle, rpcReaderManager);
  }
}
