/*
 * Produces the transaction CoroutineDispatcher from an ExecutorService. get() first pulls an
 * executor from executorProvider, then passes it to the module's provideTransactionDispatcher, and
 * the result is null-checked before it is returned.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TerminalModule_ProvideTransactionDispatcherFactory implements Provider<CoroutineDispatcher> {
  private final TerminalModule module;

  private final Provider<ExecutorService> executorProvider;

  public TerminalModule_ProvideTransactionDispatcherFactory(TerminalModule module,
      Provider<ExecutorService> executorProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
  }

  @Override
  public CoroutineDispatcher get() {
    // The executor is fetched again on every get() call; whether it is the same instance each time
    // depends on how executorProvider is bound.
    return provideTransactionDispatcher(module, executorProvider.get());
  }

  public static TerminalModule_ProvideTransactionDispatcherFactory create(TerminalModule module,
      Provider<ExecutorService> executorProvider) {
    return new TerminalModule_ProvideTransactionDispatcherFactory(module, executorProvider);
  }

  public static CoroutineDispatcher provideTransactionDispatcher(TerminalModule module,
      ExecutorService executor) {
    // A null dispatcher from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideTransactionDispatcher(executor));
  }
}
