/*
 * Dagger factory that builds a CardReaderPaymentFlowController from four providers. get() resolves
 * three of the providers to instances and hands the receipts-service provider over unresolved, so
 * the controller decides when, or whether, to fetch a ReceiptsService. create() wraps the
 * providers and newInstance() performs the construction.
 */
package com.fenvevo.merchant.reader.controllers;

import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.util.NetworkUtils;
import com.fenvevo.receipts.core.ReceiptsService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardReaderPaymentFlowController_Factory implements Factory<CardReaderPaymentFlowController> {
  private final Provider<PaymentController> paymentControllerProvider;

  // Kept as a Provider rather than a resolved value because it is passed through to the controller
  // as is.
  private final Provider<ReceiptsService> receiptsServiceLazyProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public CardReaderPaymentFlowController_Factory(
      Provider<PaymentController> paymentControllerProvider,
      Provider<ReceiptsService> receiptsServiceLazyProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.paymentControllerProvider = paymentControllerProvider;
    this.receiptsServiceLazyProvider = receiptsServiceLazyProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public CardReaderPaymentFlowController get() {
    // Each call resolves the payment controller, reader manager and network utils providers anew
    // and builds a new controller; this factory caches nothing between calls.
    return newInstance(paymentControllerProvider.get(), receiptsServiceLazyProvider, rpcReaderManagerProvider.get(), networkUtilsProvider.get());
  }

  public static CardReaderPaymentFlowController_Factory create(
      Provider<PaymentController> paymentControllerProvider,
      Provider<ReceiptsService> receiptsServiceLazyProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new CardReaderPaymentFlowController_Factory(paymentControllerProvider, receiptsServiceLazyProvider, rpcReaderManagerProvider, networkUtilsProvider);
  }

  public static CardReaderPaymentFlowController newInstance(
      PaymentController paymentController, Provider<ReceiptsService> receiptsServiceLazy,
      rpcReaderManager rpcReaderManager, NetworkUtils networkUtils) {
    // Direct construction path that get() delegates to, with arguments in the controller
    // constructor's order.
    return new CardReaderPaymentFlowController(paymentController, receiptsServiceLazy, rpcReaderManager, networkUtils);
  }
}
