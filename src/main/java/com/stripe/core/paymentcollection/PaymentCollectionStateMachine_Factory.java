/*
 * Builds PaymentCollectionStateMachine objects for javax.inject. The factory stores three
 * providers, and each get pulls a value from each one and passes them to the constructor in the
 * order delegate, loggers, scope. create wraps the providers in a factory, while newInstance
 * builds a machine directly from values that are already resolved.
 */
package com.stripe.core.paymentcollection;

import com.stripe.core.paymentcollection.metrics.EventLoggers;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PaymentCollectionStateMachine_Factory implements Provider<PaymentCollectionStateMachine> {
  private final Provider<PaymentCollectionEventDelegate> eventDelegateProvider;

  private final Provider<EventLoggers> eventLoggersProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public PaymentCollectionStateMachine_Factory(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider,
      Provider<EventLoggers> eventLoggersProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.eventDelegateProvider = eventDelegateProvider;
    this.eventLoggersProvider = eventLoggersProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public PaymentCollectionStateMachine get() {
    // The providers are queried on every call, so whether each machine shares its dependencies
    // depends on how those providers are scoped.
    return newInstance(eventDelegateProvider.get(), eventLoggersProvider.get(), coroutineScopeProvider.get());
  }

  public static PaymentCollectionStateMachine_Factory create(
      Provider<PaymentCollectionEventDelegate> eventDelegateProvider,
      Provider<EventLoggers> eventLoggersProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new PaymentCollectionStateMachine_Factory(eventDelegateProvider, eventLoggersProvider, coroutineScopeProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies skip the providers; the argument order
   * matches the constructor.
   */
  public static PaymentCollectionStateMachine newInstance(
      PaymentCollectionEventDelegate eventDelegate, EventLoggers eventLoggers,
      CoroutineScope coroutineScope) {
    return new PaymentCollectionStateMachine(eventDelegate, eventLoggers, coroutineScope);
  }
}
