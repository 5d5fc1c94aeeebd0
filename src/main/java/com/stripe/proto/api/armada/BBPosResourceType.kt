/*
 * Defines a proto3 enum of two resource kinds with integer wire values, plus a Wire adapter whose
 * decoding defers to fromValue.
 */
package com.stripe.proto.api.armada

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class BBPosResourceType(
  override val value: Int,
) : WireEnum {
  FIRMWARE(0),
  CONFIG(1),
  ;

  public companion object {
    /**
     * FIRMWARE is passed as the adapter's identity value, the proto3 default.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<BBPosResourceType> = object : EnumAdapter<BBPosResourceType>(
        BBPosResourceType::class, 
        Syntax.PROTO_3, 
        FIRMWARE) {
      override fun fromValue(value: Int): BBPosResourceType? = BBPosResourceType.fromValue(value)
    }

    /**
     * Values other than 0 or 1 return null rather than throwing.
     */
    @JvmStatic
    public fun fromValue(value: Int): BBPosResourceType? = when (value) {
      0 -> FIRMWARE
      1 -> CONFIG
      else -> null
    }
  }
}
