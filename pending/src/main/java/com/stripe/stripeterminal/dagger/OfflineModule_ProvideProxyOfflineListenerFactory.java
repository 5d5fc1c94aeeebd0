/*
 * Obtains the ProxyOfflineListener from OfflineModule, the same type the OfflineListener factory
 * in this package takes as its input.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.callable.ProxyOfflineListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope metadata names Singleton, yet get() calls the module every time; this class does not
 * supply single-instance caching.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OfflineModule_ProvideProxyOfflineListenerFactory implements Factory<ProxyOfflineListener> {
  private final OfflineModule module;

  public OfflineModule_ProvideProxyOfflineListenerFactory(OfflineModule module) {
    this.module = module;
  }

  @Override
  public ProxyOfflineListener get() {
    return provideProxyOfflineListener(module);
  }

  public static OfflineModule_ProvideProxyOfflineListenerFactory create(OfflineModule module) {
    return new OfflineModule_ProvideProxyOfflineListenerFactory(module);
  }

  public static ProxyOfflineListener provideProxyOfflineListener(OfflineModule instance) {
    // A null proxy from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideProxyOfflineListener());
  }
}
