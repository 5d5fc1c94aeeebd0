/*
 * Names the QR payment steps a health report can refer to, each constant holding its protobuf
 * number. Decoding goes through ADAPTER, which defers to fromValue, so a new constant needs a
 * matching branch there.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class Qr(
  override val `value`: Int,
) : WireEnum {
  QR_INVALID(0),
  QR_PAYMENT_METHOD_SELECTION(1),
  /**
   * / Adhoc Confirmation response for QR Payment is Pending
   */
  QR_CONFIRM_PAYMENT_INTENT(2),
  /**
   * / QR Action needs to be handled by the SDK
   */
  QR_HANDLE_PAYMENT_INTENT_NEXT_ACTION(3),
  QR_CODE_DISPLAY(4),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Qr> = object : EnumAdapter<Qr>(
      Qr::class,
      Syntax.PROTO_3,
      QR_INVALID
    ) {
      protected override fun fromValue(`value`: Int): Qr? = Qr.fromValue(value)
    }

    /**
     * Returns the constant for a wire number, e.g. 3 gives QR_HANDLE_PAYMENT_INTENT_NEXT_ACTION;
     * numbers above 4 or below 0 give null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): Qr? = when (value) {
      0 -> QR_INVALID
      1 -> QR_PAYMENT_METHOD_SELECTION
      2 -> QR_CONFIRM_PAYMENT_INTENT
      3 -> QR_HANDLE_PAYMENT_INTENT_NEXT_ACTION
      4 -> QR_CODE_DISPLAY
      else -> null
    }
  }
}
