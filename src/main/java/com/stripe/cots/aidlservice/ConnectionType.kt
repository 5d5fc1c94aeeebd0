/*
 * Maps the two proto3 connection types to their wire numbers, with an EnumAdapter for encoding and
 * a fromValue lookup used by both the adapter and callers.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class ConnectionType(
  override val value: Int,
) : WireEnum {
  TAP_TO_PAY(0),
  TAP_TO_VERIFY(1),
  ;

  public companion object {
    /**
     * TAP_TO_PAY is passed as the identity value for number 0, the proto3 default.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<ConnectionType> = object : EnumAdapter<ConnectionType>(
      ConnectionType::class,
      Syntax.PROTO_3,
      TAP_TO_PAY
    ) {
      protected override fun fromValue(`value`: Int): ConnectionType? = ConnectionType.fromValue(value)
    }

    /**
     * Numbers other than 0 and 1 return null rather than throwing.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): ConnectionType? = when (value) {
      0 -> TAP_TO_PAY
      1 -> TAP_TO_VERIFY
      else -> null
    }
  }
}
