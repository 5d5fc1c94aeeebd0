/*
 * Supplies the ConnectionTokenProvider binding by delegating to
 * TerminalModule.provideConnectionTokenProvider(). Both get() and the static helper go through one
 * null check, so a module that returns null fails with a NullPointerException at injection time
 * instead of passing null onward.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TerminalModule_ProvideConnectionTokenProviderFactory implements Factory<ConnectionTokenProvider> {
  private final TerminalModule module;

  public TerminalModule_ProvideConnectionTokenProviderFactory(TerminalModule module) {
    this.module = module;
  }

  /**
   * This class keeps no provider of its own; each get() asks the module again, and the singleton
   * scope recorded above is not enforced here.
   */
  @Override
  public ConnectionTokenProvider get() {
    return provideConnectionTokenProvider(module);
  }

  public static TerminalModule_ProvideConnectionTokenProviderFactory create(TerminalModule module) {
    return new TerminalModule_ProvideConnectionTokenProviderFactory(module);
  }

  public static ConnectionTokenProvider provideConnectionTokenProvider(TerminalModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionTokenProvider());
  }
}
