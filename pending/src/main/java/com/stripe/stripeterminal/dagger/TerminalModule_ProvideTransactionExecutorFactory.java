/*
 * Supplies an ExecutorService from the module's provideTransactionExecutor and rejects a null
 * result; the dispatcher and scheduler factories in this package take a Provider<ExecutorService>
 * of this type as input.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class TerminalModule_ProvideTransactionExecutorFactory implements Provider<ExecutorService> {
  private final TerminalModule module;

  public TerminalModule_ProvideTransactionExecutorFactory(TerminalModule module) {
    this.module = module;
  }

  @Override
  public ExecutorService get() {
    // Each call goes back to the module, and this class caches nothing.
    return provideTransactionExecutor(module);
  }

  public static TerminalModule_ProvideTransactionExecutorFactory create(TerminalModule module) {
    return new TerminalModule_ProvideTransactionExecutorFactory(module);
  }

  public static ExecutorService provideTransactionExecutor(TerminalModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideTransactionExecutor());
  }
}
