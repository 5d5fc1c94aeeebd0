/*
 * Dagger factory that builds a ReceiptsCoreRepositoryImpl from a ReceiptsCoreApiClient and a
 * UserDetailsProvider. create wraps the two providers once. Each get resolves both and hands them
 * to newInstance, which constructs the repository and can also be called directly with ready
 * instances.
 */
package com.fenvevo.receipts.core.network.repository;

import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider;
import com.fenvevo.receipts.core.network.api.ReceiptsCoreApiClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReceiptsCoreRepositoryImpl_Factory implements Factory<ReceiptsCoreRepositoryImpl> {
  private final Provider<ReceiptsCoreApiClient> receiptsCoreApiClientProvider;

  private final Provider<UserDetailsProvider> userDetailsProvider;

  public ReceiptsCoreRepositoryImpl_Factory(
      Provider<ReceiptsCoreApiClient> receiptsCoreApiClientProvider,
      Provider<UserDetailsProvider> userDetailsProvider) {
    this.receiptsCoreApiClientProvider = receiptsCoreApiClientProvider;
    this.userDetailsProvider = userDetailsProvider;
  }

  @Override
  public ReceiptsCoreRepositoryImpl get() {
    // Nothing is cached, so each call yields a new repository; any single-instance behaviour has
    // to come from the component that wraps this factory.
    return newInstance(receiptsCoreApiClientProvider.get(), userDetailsProvider.get());
  }

  public static ReceiptsCoreRepositoryImpl_Factory create(
      Provider<ReceiptsCoreApiClient> receiptsCoreApiClientProvider,
      Provider<UserDetailsProvider> userDetailsProvider) {
    return new ReceiptsCoreRepositoryImpl_Factory(receiptsCoreApiClientProvider, userDetailsProvider);
  }

  public static ReceiptsCoreRepositoryImpl newInstance(
      ReceiptsCoreApiClient receiptsCoreApiClient, UserDetailsProvider userDetailsProvider) {
    return new ReceiptsCoreRepositoryImpl(receiptsCoreApiClient, userDetailsProvider);
  }
}
