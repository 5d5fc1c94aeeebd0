/*
 * Supplies the payment collection coroutine dispatcher to Dagger by delegating to the singleton
 * PaymentCollectionModule. The factory holds no state, so create() hands back one shared instance
 * that the nested holder class builds on first use.
 */
package com.stripe.core.paymentcollection.dagger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory implements Provider<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providePaymentCollectionDispatcher();
  }

  public static PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providePaymentCollectionDispatcher() {
    // checkNotNullFromProvides throws instead of returning null when the module yields null, so
    // callers never get a null dispatcher.
    return Preconditions.checkNotNullFromProvides(PaymentCollectionModule.INSTANCE.providePaymentCollectionDispatcher());
  }

  private static final class InstanceHolder {
    private static final PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory INSTANCE = new PaymentCollectionModule_ProvidePaymentCollectionDispatcherFactory();
  }
}
