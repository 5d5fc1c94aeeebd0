/*
 * Dagger factory for the RxJava Scheduler qualified as IO. It takes no dependencies, so create()
 * hands out one shared instance and get() forwards to the module's provideIoScheduler.
 */
package com.stripe.core.scheduling.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.rxjava3.core.Scheduler;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.dagger.IO")
@DaggerGenerated
public final class SchedulingModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideIoScheduler();
  }

  public static SchedulingModule_ProvideIoSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides turns a null Scheduler from the module into a NullPointerException.
   */
  public static Scheduler provideIoScheduler() {
    return Preconditions.checkNotNullFromProvides(SchedulingModule.INSTANCE.provideIoScheduler());
  }

  /**
   * Created on first access to create(); the JVM makes that initialization thread-safe.
   */
  private static final class InstanceHolder {
    private static final SchedulingModule_ProvideIoSchedulerFactory INSTANCE = new SchedulingModule_ProvideIoSchedulerFactory();
  }
}
