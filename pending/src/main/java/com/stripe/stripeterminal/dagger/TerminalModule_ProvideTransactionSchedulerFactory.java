/*
 * Produces an RxJava Scheduler for transactions. get() takes an ExecutorService from
 * executorProvider and hands it to the module's provideTransactionScheduler, following the same
 * pattern as the transaction dispatcher factory: an executor goes in and a wrapper comes out.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class TerminalModule_ProvideTransactionSchedulerFactory implements Provider<Scheduler> {
  private final TerminalModule module;

  private final Provider<ExecutorService> executorProvider;

  public TerminalModule_ProvideTransactionSchedulerFactory(TerminalModule module,
      Provider<ExecutorService> executorProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
  }

  @Override
  public Scheduler get() {
    // The executor is resolved before the module is called, so the module receives a concrete
    // ExecutorService rather than a Provider.
    return provideTransactionScheduler(module, executorProvider.get());
  }

  public static TerminalModule_ProvideTransactionSchedulerFactory create(TerminalModule module,
      Provider<ExecutorService> executorProvider) {
    return new TerminalModule_ProvideTransactionSchedulerFactory(module, executorProvider);
  }

  public static Scheduler provideTransactionScheduler(TerminalModule module, ExecutorService exec) {
    // Throws a NullPointerException if the module yields a null Scheduler.
    return Preconditions.checkNotNullFromProvides(module.provideTransactionScheduler(exec));
  }
}
