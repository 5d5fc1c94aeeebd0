/*
 * Creates CancelHandler objects on demand: get fetches a CoroutineScope from the provider given to
 * the constructor or to create, then calls newInstance.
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
public final class CancelHandler_Factory implements Factory<CancelHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CancelHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CancelHandler get() {
    // A new CancelHandler comes back from every call; nothing here reuses an earlier one.
    return newInstance(coroutineScopeProvider.get());
  }

  public static CancelHandler_Factory create(Provider<CoroutineScope> coroutineScopeProvider) {
    return new CancelHandler_Factory(coroutineScopeProvider);
  }

  /**
   * Calls the constructor directly, with no provider involved.
   */
  public static CancelHandler newInstance(CoroutineScope coroutineScope) {
    return new CancelHandler(coroutineScope);
  }
}
