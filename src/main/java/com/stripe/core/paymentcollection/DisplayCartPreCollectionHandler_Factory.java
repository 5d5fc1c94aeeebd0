/*
 * Supplies DisplayCartPreCollectionHandler objects, each constructed with the CoroutineScope the
 * stored provider returns when get is called.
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
public final class DisplayCartPreCollectionHandler_Factory implements Factory<DisplayCartPreCollectionHandler> {
  /**
   * Set once from the constructor or create and never replaced.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public DisplayCartPreCollectionHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public DisplayCartPreCollectionHandler get() {
    // Queries the provider and constructs anew on each call; the Singleton scope metadata does not
    // make this class reuse a handler.
    return newInstance(coroutineScopeProvider.get());
  }

  public static DisplayCartPreCollectionHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new DisplayCartPreCollectionHandler_Factory(coroutineScopeProvider);
  }

  /**
   * Bypasses the provider for callers holding a scope already.
   */
  public static DisplayCartPreCollectionHandler newInstance(CoroutineScope coroutineScope) {
    return new DisplayCartPreCollectionHandler(coroutineScope);
  }
}
