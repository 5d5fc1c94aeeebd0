/*
 * Supplies the ExecutorService bound under the ConnectionTokenManagement qualifier by delegating
 * to TerminalModule.provideSingleThreadExecutorService(). Every route goes through
 * checkNotNullFromProvides, so a null executor fails at once with a NullPointerException.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.ConnectionTokenManagement")
@DaggerGenerated
public final class TerminalModule_ProvideSingleThreadExecutorServiceFactory implements Factory<ExecutorService> {
  private final TerminalModule module;

  public TerminalModule_ProvideSingleThreadExecutorServiceFactory(TerminalModule module) {
    this.module = module;
  }

  /**
   * This class keeps no executor of its own and each get() reaches the module again. A module that
   * creates an executor per call would therefore yield a new one each time.
   */
  @Override
  public ExecutorService get() {
    return provideSingleThreadExecutorService(module);
  }

  public static TerminalModule_ProvideSingleThreadExecutorServiceFactory create(
      TerminalModule module) {
    return new TerminalModule_ProvideSingleThreadExecutorServiceFactory(module);
  }

  public static ExecutorService provideSingleThreadExecutorService(TerminalModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSingleThreadExecutorService());
  }
}
