/*
 * Produces ConfigurationClient instances from an AuthErrorHelper provider and an
 * AuthLoggingContract provider. get() resolves the error helper first and the logging contract
 * second, then calls newInstance, which invokes the ConfigurationClient constructor with the two
 * values in that order and so gives a new client per call. create() is the static way to build the
 * factory, and newInstance() builds a client directly when no providers are involved.
 */
package com.fenvevo.identity.auth.implementation.sso.data.network;

import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract;
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper;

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
public final class ConfigurationClient_Factory implements Factory<ConfigurationClient> {
  private final Provider<AuthErrorHelper> authErrorHelperProvider;

  private final Provider<AuthLoggingContract> identityObservabilityLoggerProvider;

  public ConfigurationClient_Factory(Provider<AuthErrorHelper> authErrorHelperProvider,
      Provider<AuthLoggingContract> identityObservabilityLoggerProvider) {
    this.authErrorHelperProvider = authErrorHelperProvider;
    this.identityObservabilityLoggerProvider = identityObservabilityLoggerProvider;
  }

  @Override
  public ConfigurationClient get() {
    // An exception from the error-helper provider leaves the logging provider uncalled, and no
    // client is built.
    return newInstance(authErrorHelperProvider.get(), identityObservabilityLoggerProvider.get());
  }

  public static ConfigurationClient_Factory create(
      Provider<AuthErrorHelper> authErrorHelperProvider,
      Provider<AuthLoggingContract> identityObservabilityLoggerProvider) {
    return new ConfigurationClient_Factory(authErrorHelperProvider, identityObservabilityLoggerProvider);
  }

  public static ConfigurationClient newInstance(AuthErrorHelper authErrorHelper,
      AuthLoggingContract identityObservabilityLogger) {
    return new ConfigurationClient(authErrorHelper, identityObservabilityLogger);
  }
}
