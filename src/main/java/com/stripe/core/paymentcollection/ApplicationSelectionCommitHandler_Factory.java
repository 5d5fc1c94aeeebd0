/*
 * Provider that builds an ApplicationSelectionCommitHandler from a CoroutineScope. The constructor
 * or create only stores the scope Provider; get asks it for a scope and hands that to newInstance,
 * which calls the handler constructor directly.
 */
package com.stripe.core.paymentcollection;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ApplicationSelectionCommitHandler_Factory implements Provider<ApplicationSelectionCommitHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public ApplicationSelectionCommitHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ApplicationSelectionCommitHandler get() {
    // A new handler is built on every call, since this class caches nothing.
    return newInstance(coroutineScopeProvider.get());
  }

  public static ApplicationSelectionCommitHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ApplicationSelectionCommitHandler_Factory(coroutineScopeProvider);
  }

  public static ApplicationSelectionCommitHandler newInstance(CoroutineScope coroutineScope) {
    return new ApplicationSelectionCommitHandler(coroutineScope);
  }
}
