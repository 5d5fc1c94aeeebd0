/*
 * Dagger bindings for payment collection: a single-threaded coroutine dispatcher under the
 * PaymentCollection qualifier, and the injected PaymentCollectionCoordinator exposed as both the
 * event delegate and the hardware event receiver, so both interfaces resolve to the same
 * coordinator.
 */
package com.stripe.core.paymentcollection.dagger

import com.stripe.core.dagger.PaymentCollection
import com.stripe.core.hardware.paymentcollection.PaymentEventReceiver
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator
import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

@Module(subcomponents = [])
internal object PaymentCollectionModule {
  @Provides
  @Singleton
  @PaymentCollection
  fun providePaymentCollectionDispatcher(): CoroutineDispatcher {
    // With one thread, coroutines on this dispatcher run one at a time, in the order they are
    // dispatched.
    return Executors.newSingleThreadExecutor().asCoroutineDispatcher()
  }

  @Provides
  @Singleton
  fun providePaymentCollectionEventDelegate(
    coordinator: PaymentCollectionCoordinator
  ): PaymentCollectionEventDelegate {
    // Returns the injected coordinator unchanged; the singleton scope keeps this binding fixed to
    // the coordinator first supplied.
    return coordinator
  }

  @Provides
  @Singleton
  fun providePaymentEventReceiver(
    coordinator: PaymentCollectionCoordinator
  ): PaymentEventReceiver {
    return coordinator
  }
}
