/*
 * Supplies a Scheduler by having a TerminalModule derive it from another Scheduler: get() pulls
 * the input from the held provider and passes both to the static provideUpdateScheduler, which
 * throws if the module returns null.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class TerminalModule_ProvideUpdateSchedulerFactory implements Provider<Scheduler> {
  private final TerminalModule module;

  private final Provider<Scheduler> schedulerProvider;

  public TerminalModule_ProvideUpdateSchedulerFactory(TerminalModule module,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Scheduler get() {
    // No caching: each call fetches a new input and asks the module again.
    return provideUpdateScheduler(module, schedulerProvider.get());
  }

  public static TerminalModule_ProvideUpdateSchedulerFactory create(TerminalModule module,
      Provider<Scheduler> schedulerProvider) {
    return new TerminalModule_ProvideUpdateSchedulerFactory(module, schedulerProvider);
  }

  public static Scheduler provideUpdateScheduler(TerminalModule instance,
      Scheduler scheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateScheduler(scheduler));
  }
}
