/*
 * Dagger factory for the CoroutineScope qualified as AppScope. get() fetches the IO-qualified
 * dispatcher from its provider and hands it to the module's provideAppScope. No scope is recorded,
 * so each get() asks the module again.
 */
package com.stripe.core.scheduling.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata({
    "com.stripe.core.dagger.AppScope",
    "com.stripe.core.dagger.IO"
})
@DaggerGenerated
public final class SchedulingModule_ProvideAppScopeFactory implements Factory<CoroutineScope> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public SchedulingModule_ProvideAppScopeFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideAppScope(ioDispatcherProvider.get());
  }

  public static SchedulingModule_ProvideAppScopeFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SchedulingModule_ProvideAppScopeFactory(ioDispatcherProvider);
  }

  // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
  // never receive a null scope from this path.
  public static CoroutineScope provideAppScope(CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(SchedulingModule.INSTANCE.provideAppScope(ioDispatcher));
  }
}
