/*
 * Supplies the ProxyTerminalListener binding by calling
 * TerminalModule.provideProxyTerminalListenerProxy(), which takes no inputs. get() and the static
 * helper share one path through checkNotNullFromProvides, so a null listener surfaces as a
 * NullPointerException during injection.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.callable.ProxyTerminalListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TerminalModule_ProvideProxyTerminalListenerProxyFactory implements Factory<ProxyTerminalListener> {
  private final TerminalModule module;

  /**
   * No listener is cached by this object; each get() goes back to the module.
   */
  public TerminalModule_ProvideProxyTerminalListenerProxyFactory(TerminalModule module) {
    this.module = module;
  }

  @Override
  public ProxyTerminalListener get() {
    return provideProxyTerminalListenerProxy(module);
  }

  public static TerminalModule_ProvideProxyTerminalListenerProxyFactory create(
      TerminalModule module) {
    return new TerminalModule_ProvideProxyTerminalListenerProxyFactory(module);
  }

  public static ProxyTerminalListener provideProxyTerminalListenerProxy(TerminalModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProxyTerminalListenerProxy());
  }
}
