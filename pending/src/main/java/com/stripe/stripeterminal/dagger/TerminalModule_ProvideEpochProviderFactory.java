/*
 * Supplies a Function0<Long> under the ConnectionTokenManagement qualifier, taken from
 * TerminalModule.provideEpochProvider(). Consumers receive the function rather than a Long, so the
 * number is produced only when they invoke it.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.jvm.functions.Function0;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.ConnectionTokenManagement")
@DaggerGenerated
public final class TerminalModule_ProvideEpochProviderFactory implements Factory<Function0<Long>> {
  private final TerminalModule module;

  public TerminalModule_ProvideEpochProviderFactory(TerminalModule module) {
    this.module = module;
  }

  @Override
  public Function0<Long> get() {
    return provideEpochProvider(module);
  }

  public static TerminalModule_ProvideEpochProviderFactory create(TerminalModule module) {
    return new TerminalModule_ProvideEpochProviderFactory(module);
  }

  /**
   * checkNotNullFromProvides rejects a null function with a NullPointerException; it does not
   * check the Long that the function later returns.
   */
  public static Function0<Long> provideEpochProvider(TerminalModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEpochProvider());
  }
}
