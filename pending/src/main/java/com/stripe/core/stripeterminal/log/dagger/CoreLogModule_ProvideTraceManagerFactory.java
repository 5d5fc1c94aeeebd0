/*
 * Returns the TraceManager made by CoreLogModule.INSTANCE.provideTraceManager, which needs no
 * dependencies. A single lazily created factory instance is shared by all callers.
 */
package com.stripe.core.stripeterminal.log.dagger;

import com.stripe.core.stripeterminal.log.TraceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreLogModule_ProvideTraceManagerFactory implements Factory<TraceManager> {
  @Override
  public TraceManager get() {
    return provideTraceManager();
  }

  /**
   * Always returns the one holder instance, because the factory carries no per-use state.
   */
  public static CoreLogModule_ProvideTraceManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TraceManager provideTraceManager() {
    // Throws NullPointerException if the module returns null rather than passing the null on.
    return Preconditions.checkNotNullFromProvides(CoreLogModule.INSTANCE.provideTraceManager());
  }

  private static final class InstanceHolder {
    private static final CoreLogModule_ProvideTraceManagerFactory INSTANCE = new CoreLogModule_ProvideTraceManagerFactory();
  }
}
