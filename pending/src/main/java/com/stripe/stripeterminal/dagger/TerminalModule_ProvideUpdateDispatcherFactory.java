/*
 * Produces the update CoroutineDispatcher. get() obtains an ExecutorService from executorProvider
 * and passes it to the module's provideUpdateDispatcher, whose result is null-checked before it is
 * returned.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TerminalModule_ProvideUpdateDispatcherFactory implements Provider<CoroutineDispatcher> {
  private final TerminalModule module;

  /**
   * This provider is queried on every get() call, and the resolved executor is never stored, so
   * this factory keeps no executor instance of its own.
   */
  private final Provider<ExecutorService> executorProvider;

  public TerminalModule_ProvideUpdateDispatcherFactory(TerminalModule module,
      Provider<ExecutorService> executorProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideUpdateDispatcher(module, executorProvider.get());
  }

  public static TerminalModule_ProvideUpdateDispatcherFactory create(TerminalModule module,
      Provider<ExecutorService> executorProvider) {
    return new TerminalModule_ProvideUpdateDispatcherFactory(module, executorProvider);
  }

  public static CoroutineDispatcher provideUpdateDispatcher(TerminalModule module,
      ExecutorService executor) {
    // The null check turns a null dispatcher from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideUpdateDispatcher(executor));
  }
}
