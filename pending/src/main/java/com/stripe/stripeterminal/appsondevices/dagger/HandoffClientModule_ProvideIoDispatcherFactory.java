/*
 * Supplies the dispatcher bound under the IO qualifier by forwarding to the module's
 * provideIoDispatcher method. This class caches nothing, and the empty ScopeMetadata marks the
 * binding as unscoped, so each get() calls that method again.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.stripe.jvmcore.dagger.IO")
@DaggerGenerated
public final class HandoffClientModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final HandoffClientModule module;

  public HandoffClientModule_ProvideIoDispatcherFactory(HandoffClientModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher(module);
  }

  public static HandoffClientModule_ProvideIoDispatcherFactory create(HandoffClientModule module) {
    return new HandoffClientModule_ProvideIoDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideIoDispatcher(HandoffClientModule instance) {
    // A null from the module throws NullPointerException here rather than reaching the injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
  }
}
