/*
 * Dagger factory that builds AppAuthEnvironmentContract objects. Each get() call asks the injected
 * provider for an EnvironmentHandler and passes it to newInstance, which calls the constructor.
 * Nothing is cached, so every call gives a new contract.
 */
package com.fenvevo.identity.login.api.implementation;

import com.fenvevo.core.system.environment.EnvironmentHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppAuthEnvironmentContract_Factory implements Factory<AppAuthEnvironmentContract> {
  private final Provider<EnvironmentHandler> environmentHandlerProvider;

  public AppAuthEnvironmentContract_Factory(
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    this.environmentHandlerProvider = environmentHandlerProvider;
  }

  @Override
  public AppAuthEnvironmentContract get() {
    // The provider is read on each get(), not when the factory is built.
    return newInstance(environmentHandlerProvider.get());
  }

  public static AppAuthEnvironmentContract_Factory create(
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    return new AppAuthEnvironmentContract_Factory(environmentHandlerProvider);
  }

  /**
   * Lets a caller that already holds an EnvironmentHandler build the contract without going
   * through a provider.
   */
  public static AppAuthEnvironmentContract newInstance(
      EnvironmentHandler environmentHandler) {
    return new AppAuthEnvironmentContract(environmentHandler);
  }
}
