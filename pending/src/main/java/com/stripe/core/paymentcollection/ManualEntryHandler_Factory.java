/*
 * Builds ManualEntryHandler objects from a CoroutineScope provider and a ManualEntryStateMachine
 * provider. Each get call takes one value from each provider and passes them, scope first, to
 * newInstance, which calls the constructor.
 */
package com.stripe.core.paymentcollection;

import com.stripe.core.paymentcollection.manualentry.ManualEntryStateMachine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Singleton appears only as scope metadata; no instance is kept here, so every get produces a new
 * handler.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ManualEntryHandler_Factory implements Factory<ManualEntryHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<ManualEntryStateMachine> manualEntryStateMachineProvider;

  public ManualEntryHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ManualEntryStateMachine> manualEntryStateMachineProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.manualEntryStateMachineProvider = manualEntryStateMachineProvider;
  }

  @Override
  public ManualEntryHandler get() {
    // Both providers are queried on every call, in argument order, so each handler gets the scope
    // and state machine the providers return at that moment.
    return newInstance(coroutineScopeProvider.get(), manualEntryStateMachineProvider.get());
  }

  public static ManualEntryHandler_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<ManualEntryStateMachine> manualEntryStateMachineProvider) {
    return new ManualEntryHandler_Factory(coroutineScopeProvider, manualEntryStateMachineProvider);
  }

  public static ManualEntryHandler newInstance(CoroutineScope coroutineScope,
      ManualEntryStateMachine manualEntryStateMachine) {
    return new ManualEntryHandler(coroutineScope, manualEntryStateMachine);
  }
}
