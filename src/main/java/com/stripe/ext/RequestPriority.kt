/*
 * Defines a Wire proto2 enum for request priority, with P0 on wire value 1 and P1 on wire value 2,
 * plus an adapter that decodes through fromValue.
 */
package com.stripe.ext

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class RequestPriority(
  public override val `value`: Int,
) : WireEnum {
  P0(1),
  P1(2),
  ;

  public companion object {
    /**
     * The adapter is given null rather than an identity constant, since no member uses wire value
     * 0.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<RequestPriority> = object : EnumAdapter<RequestPriority>(
      RequestPriority::class,
      Syntax.PROTO_2,
      null
    ) {
      public override fun fromValue(`value`: Int): RequestPriority? = RequestPriority.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): RequestPriority? = when (value) {
      1 -> P0
      2 -> P1
      else -> null
    }
  }
}
