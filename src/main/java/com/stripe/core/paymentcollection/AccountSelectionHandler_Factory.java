/*
 * Builds AccountSelectionHandler objects: get asks the stored CoroutineScope provider for a scope
 * and passes it to newInstance, which calls the constructor.
 */
package com.stripe.core.paymentcollection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AccountSelectionHandler_Factory implements Factory<AccountSelectionHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public AccountSelectionHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public AccountSelectionHandler get() {
    // Queries the provider on every call and builds a new handler each time; the Singleton scope
    // above is metadata only, with no caching in this class.
    return newInstance(coroutineScopeProvider.get());
  }

  public static AccountSelectionHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new AccountSelectionHandler_Factory(coroutineScopeProvider);
  }

  /**
   * Lets callers that already hold a scope skip the provider.
   */
  public static AccountSelectionHandler newInstance(CoroutineScope coroutineScope) {
    return new AccountSelectionHandler(coroutineScope);
  }
}
