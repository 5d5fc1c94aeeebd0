/*
 * Dagger factory for the RxJava Scheduler qualified as Computation. It needs no dependencies, so
 * create() always returns the same holder instance, and get() forwards to the module's
 * provideComputationScheduler.
 */
package com.stripe.core.scheduling.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.rxjava3.core.Scheduler;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.dagger.Computation")
@DaggerGenerated
public final class SchedulingModule_ProvideComputationSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideComputationScheduler();
  }

  public static SchedulingModule_ProvideComputationSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module becomes a NullPointerException here, never a null Scheduler.
   */
  public static Scheduler provideComputationScheduler() {
    return Preconditions.checkNotNullFromProvides(SchedulingModule.INSTANCE.provideComputationScheduler());
  }

  /**
   * Lazily created on first access to create(), with thread-safe initialization guaranteed by the
   * JVM.
   */
  private static final class InstanceHolder {
    private static final SchedulingModule_ProvideComputationSchedulerFactory INSTANCE = new SchedulingModule_ProvideComputationSchedulerFactory();
  }
}
