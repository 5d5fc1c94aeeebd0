/*
 * Exposes a BbposPaymentCollector as the PaymentCollector interface for a Dagger graph, letting
 * BbposPaymentCollectModule decide how the concrete collector is returned. The factory keeps the
 * module and a provider of the concrete collector; get() resolves that provider each time and
 * passes the result to the static providePaymentCollector.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.BbposPaymentCollector;
import com.stripe.core.hardware.paymentcollection.PaymentCollector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposPaymentCollectModule_ProvidePaymentCollectorFactory implements Provider<PaymentCollector> {
  private final BbposPaymentCollectModule module;

  private final Provider<BbposPaymentCollector> bbposPaymentCollectorProvider;

  public BbposPaymentCollectModule_ProvidePaymentCollectorFactory(
      BbposPaymentCollectModule module,
      Provider<BbposPaymentCollector> bbposPaymentCollectorProvider) {
    this.module = module;
    this.bbposPaymentCollectorProvider = bbposPaymentCollectorProvider;
  }

  @Override
  public PaymentCollector get() {
    return providePaymentCollector(module, bbposPaymentCollectorProvider.get());
  }

  public static BbposPaymentCollectModule_ProvidePaymentCollectorFactory create(
      BbposPaymentCollectModule module,
      Provider<BbposPaymentCollector> bbposPaymentCollectorProvider) {
    return new BbposPaymentCollectModule_ProvidePaymentCollectorFactory(module, bbposPaymentCollectorProvider);
  }

  public static PaymentCollector providePaymentCollector(BbposPaymentCollectModule instance,
      BbposPaymentCollector bbposPaymentCollector) {
    // The null check means a module returning null surfaces as a NullPointerException at
    // injection, not later when a payment is collected.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentCollector(bbposPaymentCollector));
  }
}
