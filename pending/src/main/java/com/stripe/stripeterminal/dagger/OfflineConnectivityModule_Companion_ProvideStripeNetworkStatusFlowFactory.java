/*
 * Supplies the Offline-qualified StateFlow of NetworkStatus: get() resolves the
 * StripeConnectivityRepository and passes it to the provider function on
 * OfflineConnectivityModule's Kotlin companion object, so no module instance is stored, only the
 * repository provider.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.connectivity.StripeConnectivityRepository;
import com.stripe.stripeterminal.external.models.NetworkStatus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The empty scope makes the binding unscoped, and each get() here asks the companion for a flow
 * again rather than reusing an earlier one.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.core.dagger.Offline")
@DaggerGenerated
public final class OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFlowFactory implements Factory<StateFlow<NetworkStatus>> {
  private final Provider<StripeConnectivityRepository> stripeConnectivityRepositoryProvider;

  public OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFlowFactory(
      Provider<StripeConnectivityRepository> stripeConnectivityRepositoryProvider) {
    this.stripeConnectivityRepositoryProvider = stripeConnectivityRepositoryProvider;
  }

  @Override
  public StateFlow<NetworkStatus> get() {
    return provideStripeNetworkStatusFlow(stripeConnectivityRepositoryProvider.get());
  }

  public static OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFlowFactory create(
      Provider<StripeConnectivityRepository> stripeConnectivityRepositoryProvider) {
    return new OfflineConnectivityModule_Companion_ProvideStripeNetworkStatusFlowFactory(stripeConnectivityRepositoryProvider);
  }

  public static StateFlow<NetworkStatus> provideStripeNetworkStatusFlow(
      StripeConnectivityRepository stripeConnectivityRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the companion returns null, so
    // callers of get() never receive a null flow.
    return Preconditions.checkNotNullFromProvides(OfflineConnectivityModule.Companion.provideStripeNetworkStatusFlow(stripeConnectivityRepository));
  }
}
