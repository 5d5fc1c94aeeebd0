/*
 * Produces a single NetworkStatus value from the StripeConnectivityRepository via
 * OfflineConnectivityModule.Companion. The Flow factory beside it draws on the same repository
 * type, but this result is one value, fixed when get() runs.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.external.models.NetworkStatus;
import com.stripe.stripeterminal.internal.common.connectivity.StripeConnectivityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFactory implements Factory<NetworkStatus> {
  private final Provider<StripeConnectivityRepository> stripeConnectivityRepositoryProvider;

  public OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFactory(
      Provider<StripeConnectivityRepository> stripeConnectivityRepositoryProvider) {
    this.stripeConnectivityRepositoryProvider = stripeConnectivityRepositoryProvider;
  }

  @Override
  public NetworkStatus get() {
    // No caching: a later get() calls the module again and may return a different status.
    return provideStripeNetworkStatus(stripeConnectivityRepositoryProvider.get());
  }

  public static OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFactory create(
      Provider<StripeConnectivityRepository> stripeConnectivityRepositoryProvider) {
    return new OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFactory(stripeConnectivityRepositoryProvider);
  }

  public static NetworkStatus provideStripeNetworkStatus(
      StripeConnectivityRepository stripeConnectivityRepository) {
    // A null status from the module raises NullPointerException instead of being passed on.
    return Preconditions.checkNotNullFromProvides(OfflineConnectivityModule.Companion.provideStripeNetworkStatus(stripeConnectivityRepository));
  }
}
