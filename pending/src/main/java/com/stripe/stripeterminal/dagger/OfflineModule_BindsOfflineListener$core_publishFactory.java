/*
 * Supplies the OfflineListener interface by handing the ProxyOfflineListener to an OfflineModule
 * instance method. Code that asks for OfflineListener receives whatever that method returns for
 * the proxy.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.external.callable.OfflineListener;
import com.stripe.stripeterminal.internal.common.callable.ProxyOfflineListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineModule_BindsOfflineListener$core_publishFactory implements Factory<OfflineListener> {
  /**
   * The module instance is captured at construction because bindsOfflineListener$core_publish is
   * an instance method; the LogModule and Companion factories here call static entry points
   * instead.
   */
  private final OfflineModule module;

  private final Provider<ProxyOfflineListener> proxyOfflineListenerProvider;

  public OfflineModule_BindsOfflineListener$core_publishFactory(OfflineModule module,
      Provider<ProxyOfflineListener> proxyOfflineListenerProvider) {
    this.module = module;
    this.proxyOfflineListenerProvider = proxyOfflineListenerProvider;
  }

  @Override
  public OfflineListener get() {
    // The proxy is resolved from its provider at call time and passed straight to the module.
    return bindsOfflineListener$core_publish(module, proxyOfflineListenerProvider.get());
  }

  public static OfflineModule_BindsOfflineListener$core_publishFactory create(OfflineModule module,
      Provider<ProxyOfflineListener> proxyOfflineListenerProvider) {
    return new OfflineModule_BindsOfflineListener$core_publishFactory(module, proxyOfflineListenerProvider);
  }

  public static OfflineListener bindsOfflineListener$core_publish(OfflineModule instance,
      ProxyOfflineListener proxyOfflineListener) {
    // checkNotNullFromProvides turns a null listener into a NullPointerException before it reaches
    // injection sites.
    return Preconditions.checkNotNullFromProvides(instance.bindsOfflineListener$core_publish(proxyOfflineListener));
  }
}
