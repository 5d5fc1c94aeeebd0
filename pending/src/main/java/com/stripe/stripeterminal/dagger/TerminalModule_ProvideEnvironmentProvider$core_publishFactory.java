/*
 * Supplies an EnvironmentProvider to Dagger through the module's
 * provideEnvironmentProvider$core_publish method, so get() and the static method share one path.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.core.environment.EnvironmentProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TerminalModule_ProvideEnvironmentProvider$core_publishFactory implements Provider<EnvironmentProvider> {
  private final TerminalModule module;

  public TerminalModule_ProvideEnvironmentProvider$core_publishFactory(TerminalModule module) {
    this.module = module;
  }

  @Override
  public EnvironmentProvider get() {
    return provideEnvironmentProvider$core_publish(module);
  }

  public static TerminalModule_ProvideEnvironmentProvider$core_publishFactory create(
      TerminalModule module) {
    return new TerminalModule_ProvideEnvironmentProvider$core_publishFactory(module);
  }

  public static EnvironmentProvider provideEnvironmentProvider$core_publish(TerminalModule module) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers of get() never receive a null EnvironmentProvider.
    return Preconditions.checkNotNullFromProvides(module.provideEnvironmentProvider$core_publish());
  }
}
