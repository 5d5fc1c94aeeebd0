/*
 * Supplies the ClientLogger-qualified Scheduler by taking a global CoroutineScope and a main
 * CoroutineDispatcher from two providers and passing them to provideScheduler on a held
 * ClientLoggerDispatcherModule. get() resolves both providers, then delegates to the static
 * provideScheduler, which calls the module and rejects a null result.
 */
package com.stripe.core.clientlogger.dagger;

import com.stripe.core.batchdispatcher.Scheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * The Singleton scope and the Global and Main qualifiers are only metadata here; this class caches
 * nothing, so each get() queries both providers again and calls the module anew.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.stripe.core.dagger.ClientLogger", "com.stripe.core.dagger.Global", 
    "com.stripe.core.dagger.Main"})
@DaggerGenerated
public final class ClientLoggerDispatcherModule_ProvideSchedulerFactory implements Factory<Scheduler> {
  private final ClientLoggerDispatcherModule module;

  private final Provider<CoroutineScope> globalProvider;

  private final Provider<CoroutineDispatcher> mainProvider;

  public ClientLoggerDispatcherModule_ProvideSchedulerFactory(ClientLoggerDispatcherModule module,
      Provider<CoroutineScope> globalProvider, Provider<CoroutineDispatcher> mainProvider) {
    this.module = module;
    this.globalProvider = globalProvider;
    this.mainProvider = mainProvider;
  }

  @Override
  public Scheduler get() {
    return provideScheduler(module, globalProvider.get(), mainProvider.get());
  }

  public static ClientLoggerDispatcherModule_ProvideSchedulerFactory create(
      ClientLoggerDispatcherModule module, Provider<CoroutineScope> globalProvider,
      Provider<CoroutineDispatcher> mainProvider) {
    return new ClientLoggerDispatcherModule_ProvideSchedulerFactory(module, globalProvider, mainProvider);
  }

  public static Scheduler provideScheduler(ClientLoggerDispatcherModule instance,
      CoroutineScope global, CoroutineDispatcher main) {
    // Arguments go to the module as scope then dispatcher, and a null Scheduler from it raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideScheduler(global, main));
  }
}
