/*
 * Handles the online-confirmation step of payment collection, with a 60-second timeout given to
 * the base handler, and moves to COLLECTION_COMPLETE once the data carries a charge attempt.
 */
package com.stripe.core.paymentcollection

import kotlinx.coroutines.CoroutineScope

internal class OnlineConfirmationHandler(
  coroutineScope: CoroutineScope
) : PaymentCollectionStateHandler(
    state = PaymentCollectionState.ONLINE_CONFIRMATION,
    coroutineScope = coroutineScope,
    timeoutMs = 60000 // 60 seconds
  ) {

  override fun onEnter(data: PaymentCollectionData?, previousState: PaymentCollectionState?) {
    super.onEnter(data, previousState)

    data?.let {
      yieldEvent(PresentProcessingEvent(it.amount))
      // Rechecks the entry data as an update, so a charge attempt already present completes the
      // step at once.
      onPaymentCollectionDataUpdate(it, it)
    }
  }

  override fun onExit(to: PaymentCollectionState) {
    super.onExit(to)
    val data = this.currentData

    // Logs only when leaving with no charge attempt recorded.
    if (data != null && data.chargeAttempt == null) {
      discreteEventLogger.logOnlineConfirmResult(data)
    }
  }

  override fun onPaymentCollectionDataUpdate(
    new: PaymentCollectionData,
    old: PaymentCollectionData?
  ) {
    super.onPaymentCollectionDataUpdate(new, old)

    if (new.chargeAttempt != null) {
      transitionTo(
        PaymentCollectionState.COLLECTION_COMPLETE,
        "Received payment confirmation."
      )
    }
  }
}
