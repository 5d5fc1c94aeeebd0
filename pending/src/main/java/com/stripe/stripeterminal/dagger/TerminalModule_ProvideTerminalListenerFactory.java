/*
 * Supplies the TerminalListener binding from TerminalModule.provideTerminalListener(), which takes
 * no arguments. Both get() and the static helper pass the result through checkNotNullFromProvides,
 * so a null listener becomes a NullPointerException during injection.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.external.callable.TerminalListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TerminalModule_ProvideTerminalListenerFactory implements Factory<TerminalListener> {
  private final TerminalModule module;

  public TerminalModule_ProvideTerminalListenerFactory(TerminalModule module) {
    this.module = module;
  }

  @Override
  public TerminalListener get() {
    return provideTerminalListener(module);
  }

  /**
   * create() and the public constructor are equivalent; both only store the module for later get()
   * calls.
   */
  public static TerminalModule_ProvideTerminalListenerFactory create(TerminalModule module) {
    return new TerminalModule_ProvideTerminalListenerFactory(module);
  }

  public static TerminalListener provideTerminalListener(TerminalModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTerminalListener());
  }
}
