/*
 * Creates a CustServiceManager from a Context through
 * BbposManagementModule.provideCustServiceManager. Each get() resolves the Context provider and
 * calls the static provide method, which throws NullPointerException on a null module result.
 */
package com.stripe.core.bbpos.dagger;

import android.content.Context;
import android.stripe.bbpos.CustServiceManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposManagementModule_ProvideCustServiceManagerFactory implements Provider<CustServiceManager> {
  private final BbposManagementModule module;

  private final Provider<Context> contextProvider;

  public BbposManagementModule_ProvideCustServiceManagerFactory(BbposManagementModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CustServiceManager get() {
    // The Context is fetched when get() runs, not at construction, so the provider only needs to
    // be ready by the first get().
    return provideCustServiceManager(module, contextProvider.get());
  }

  public static BbposManagementModule_ProvideCustServiceManagerFactory create(
      BbposManagementModule module, Provider<Context> contextProvider) {
    return new BbposManagementModule_ProvideCustServiceManagerFactory(module, contextProvider);
  }

  public static CustServiceManager provideCustServiceManager(BbposManagementModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustServiceManager(context));
  }
}
