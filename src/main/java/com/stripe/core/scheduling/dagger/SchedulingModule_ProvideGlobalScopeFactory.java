/*
 * Dagger factory for the CoroutineScope qualified as Global. With no inputs it is stateless, so
 * one shared instance comes from InstanceHolder, and get() returns whatever the module's
 * provideGlobalScope yields.
 */
package com.stripe.core.scheduling.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.dagger.Global")
@DaggerGenerated
public final class SchedulingModule_ProvideGlobalScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideGlobalScope();
  }

  public static SchedulingModule_ProvideGlobalScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides rejects a null scope with NullPointerException.
   */
  public static CoroutineScope provideGlobalScope() {
    return Preconditions.checkNotNullFromProvides(SchedulingModule.INSTANCE.provideGlobalScope());
  }

  /**
   * Built on the first create() call; JVM class initialization makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final SchedulingModule_ProvideGlobalScopeFactory INSTANCE = new SchedulingModule_ProvideGlobalScopeFactory();
  }
}
