/*
 * Combines a ConnectivityRepository with an OkHttpClient into an
 * ArmadaNetworkConnectivityRepository through ConnectivityModule, and checks that the module's
 * result is not null. Both inputs are resolved on every get(), and the factory keeps neither the
 * inputs nor the result.
 */
package com.stripe.core.connectivity.dagger;

import com.stripe.core.connectivity.ArmadaNetworkConnectivityRepository;
import com.stripe.core.connectivity.ConnectivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory implements Factory<ArmadaNetworkConnectivityRepository> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  /**
   * No qualifier is listed, so this draws on the graph's unqualified OkHttpClient binding.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ArmadaNetworkConnectivityRepository get() {
    // The repository is resolved before the client. The singleton scope is only metadata, so this
    // call itself builds a new repository every time.
    return provideNetworkConnectivityRepository(connectivityRepositoryProvider.get(), okHttpClientProvider.get());
  }

  public static ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ConnectivityModule_ProvideNetworkConnectivityRepositoryFactory(connectivityRepositoryProvider, okHttpClientProvider);
  }

  public static ArmadaNetworkConnectivityRepository provideNetworkConnectivityRepository(
      ConnectivityRepository connectivityRepository, OkHttpClient okHttpClient) {
    // Throws a NullPointerException if the module returns null, so a missing repository fails here
    // rather than later where it is used.
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.provideNetworkConnectivityRepository(connectivityRepository, okHttpClient));
  }
}
