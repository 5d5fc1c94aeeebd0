/*
 * Supplies a TaskScheduler from HiltAuthModule.Companion with no scope or qualifier, so each get
 * asks the module method again. The binding needs no inputs, so create returns one shared factory
 * from InstanceHolder instead of a new one.
 */
package com.fenvevo.identity.auth.implementation.di;

import com.fenvevo.identity.auth.implementation.helper.TaskScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HiltAuthModule_Companion_ProvideTaskSchedulerFactory implements Factory<TaskScheduler> {
  @Override
  public TaskScheduler get() {
    return provideTaskScheduler();
  }

  public static HiltAuthModule_Companion_ProvideTaskSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TaskScheduler provideTaskScheduler() {
    // Throws if the module method yields null rather than returning it.
    return Preconditions.checkNotNullFromProvides(HiltAuthModule.Companion.provideTaskScheduler());
  }

  private static final class InstanceHolder {
    private static final HiltAuthModule_Companion_ProvideTaskSchedulerFactory INSTANCE = new HiltAuthModule_Companion_ProvideTaskSchedulerFactory();
  }
}
