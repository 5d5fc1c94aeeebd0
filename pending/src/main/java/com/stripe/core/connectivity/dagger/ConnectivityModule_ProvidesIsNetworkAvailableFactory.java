/*
 * Exposes network availability as a Boolean qualified as IsNetworkAvailable, by asking
 * ConnectivityModule to evaluate a ConnectivityRepository.
 */
package com.stripe.core.connectivity.dagger;

import com.stripe.core.connectivity.ConnectivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The binding is unscoped and nothing is cached here, so every get() asks the module again with a
 * freshly resolved repository.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.jvmcore.dagger.IsNetworkAvailable")
@DaggerGenerated
public final class ConnectivityModule_ProvidesIsNetworkAvailableFactory implements Factory<Boolean> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  public ConnectivityModule_ProvidesIsNetworkAvailableFactory(
      Provider<ConnectivityRepository> connectivityRepositoryProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
  }

  @Override
  public Boolean get() {
    // The primitive result is boxed here to fit Factory<Boolean>.
    return providesIsNetworkAvailable(connectivityRepositoryProvider.get());
  }

  public static ConnectivityModule_ProvidesIsNetworkAvailableFactory create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider) {
    return new ConnectivityModule_ProvidesIsNetworkAvailableFactory(connectivityRepositoryProvider);
  }

  /**
   * No null check is used because a primitive boolean cannot be null.
   */
  public static boolean providesIsNetworkAvailable(ConnectivityRepository connectivityRepository) {
    return ConnectivityModule.INSTANCE.providesIsNetworkAvailable(connectivityRepository);
  }
}
