/*
 * Hands out network status as a kotlinx Flow<NetworkStatus>. get() obtains the
 * StripeConnectivityRepository and passes it through OfflineConnectivityModule.Companion, then
 * returns the non-null result. Consumers collect the flow themselves; this class only hands it
 * out.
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

import kotlinx.coroutines.flow.Flow;

@ScopeMetadata
@QualifierMetadata("com.stripe.jvmcore.dagger.Offline")
@DaggerGenerated
public final class OfflineConnectivityModule_Companion_ProvideNetworkStatusFlowFactory implements Factory<Flow<NetworkStatus>> {
  private final Provider<StripeConnectivityRepository> stripeConnectivityRepositoryProvider;

  public OfflineConnectivityModule_Companion_ProvideNetworkStatusFlowFactory(
      Provider<StripeConnectivityRepository> stripeConnectivityRepositoryProvider) {
    this.stripeConnectivityRepositoryProvider = stripeConnectivityRepositoryProvider;
  }

  @Override
  public Flow<NetworkStatus> get() {
    // The repository is resolved on every call and the module method runs again each time, so two
    // calls may return distinct Flow objects.
    return provideNetworkStatusFlow(stripeConnectivityRepositoryProvider.get());
  }

  public static OfflineConnectivityModule_Companion_ProvideNetworkStatusFlowFactory create(
      Provider<StripeConnectivityRepository> stripeConnectivityRepositoryProvider) {
    return new OfflineConnectivityModule_Companion_ProvideNetworkStatusFlowFactory(stripeConnectivityRepositoryProvider);
  }

  public static Flow<NetworkStatus> provideNetworkStatusFlow(
      StripeConnectivityRepository stripeConnectivityRepository) {
    // A null from the module throws NullPointerException; a non-null flow is returned as is,
    // without being collected or started here.
    return Preconditions.checkNotNullFromProvides(OfflineConnectivityModule.Companion.provideNetworkStatusFlow(stripeConnectivityRepository));
  }
}
