package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.TippingSelectionResult

/**
 * Only TippingCompleted carries a result. The other two states are singletons with no data.
 */
internal sealed class TippingState {
  data class TippingCompleted(val result: TippingSelectionResult) : TippingState()

  object TippingIneligible : TippingState()

  object TippingRequired : TippingState()
}
