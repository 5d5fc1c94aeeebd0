package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.TippingSelectionResult

/**
 * Only TippingCompleted carries a result. The other two states are singletons with no data.
 */
internal sealed class TippingState {
  /** The states that end tipping: a tip was chosen, or none can be asked for. */
  sealed class EndState : TippingState()

  data class TippingCompleted(val result: TippingSelectionResult) : EndState()

  object TippingIneligible : EndState()

  object TippingRequired : TippingState()
}
