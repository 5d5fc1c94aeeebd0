/*
 * Dagger factory for the CoroutineDispatcher qualified as Main. Being dependency-free and
 * stateless, it is shared as a single instance through InstanceHolder, and get() returns whatever
 * the module's provideMainDispatcher produces.
 */
package com.stripe.core.scheduling.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.dagger.Main")
@DaggerGenerated
public final class SchedulingModule_ProvideMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMainDispatcher();
  }

  public static SchedulingModule_ProvideMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException through checkNotNullFromProvides if the module gives back null.
   */
  public static CoroutineDispatcher provideMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(SchedulingModule.INSTANCE.provideMainDispatcher());
  }

  /**
   * The JVM initializes this holder lazily and thread-safely on the first create() call.
   */
  private static final class InstanceHolder {
    private static final SchedulingModule_ProvideMainDispatcherFactory INSTANCE = new SchedulingModule_ProvideMainDispatcherFactory();
  }
}
