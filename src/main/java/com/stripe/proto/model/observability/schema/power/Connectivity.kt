/*
 * Maps power connectivity states to and from their proto3 wire integers, with a Wire adapter that
 * decodes by delegating to fromValue.
 */
package com.stripe.proto.model.observability.schema.power

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class Connectivity(
  override val `value`: Int,
) : WireEnum {
  UNKNOWN_CONNECTIVITY(0),
  CONNECTED(1),
  DISCONNECTED(2),
  ;

  public companion object {
    /**
     * UNKNOWN_CONNECTIVITY is passed as the adapter's identity value, matching the zero-valued
     * default that proto3 enums require.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<Connectivity> = object :
        EnumAdapter<Connectivity>(
        Connectivity::class, 
        Syntax.PROTO_3, 
        UNKNOWN_CONNECTIVITY
      ) {
      public override fun fromValue(`value`: Int): Connectivity? = Connectivity.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): Connectivity? = when (value) {
      0 -> UNKNOWN_CONNECTIVITY
      1 -> CONNECTED
      2 -> DISCONNECTED
      else -> null
    }
  }
}
