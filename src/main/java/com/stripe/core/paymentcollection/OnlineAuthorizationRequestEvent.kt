package com.stripe.core.paymentcollection

import com.stripe.jvmcore.hardware.emv.InterfaceType

/**
 * The data-class toString would print tlv, so it is overridden; equality still compares it.
 */
internal data class OnlineAuthorizationRequestEvent(
  val interfaceType: InterfaceType,
  val tlv: String,
  val tipResult: TippingState.EndState
) : NetworkEvent() {
  // The TLV payload is masked so it never shows up in logs.
  override fun toString(): String {
    return "OnlineAuthorizationRequestEvent(" +
      "interfaceType=$interfaceType, " +
      "tlv=\u2588\u2588, " +
      "tipResult=$tipResult)"
  }
}
