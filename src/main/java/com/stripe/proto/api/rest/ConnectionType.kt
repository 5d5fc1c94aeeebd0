/*
 * Maps the integer wire values 0 to 3 to reader connection kinds and back. It also supplies the
 * Wire adapter that encodes and decodes these values in proto3 messages.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Type of connection to a reader. Values not known to [fromValue] decode to null.
 */
public enum class ConnectionType(
  override val value: Int,
) : WireEnum {
  bluetooth(0),

  usb(1),

  handoff(2),

  countertop(3),
  ;

  public companion object {
    /**
     * The adapter delegates lookups to the companion fromValue. It uses bluetooth, value 0, as the
     * proto3 identity value.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<ConnectionType> = object : EnumAdapter<ConnectionType>(
      ConnectionType::class,
      Syntax.PROTO_3,
      bluetooth
    ) {
      override fun fromValue(value: Int): ConnectionType? = ConnectionType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(value: Int): ConnectionType? = when (value) {
      0 -> bluetooth
      1 -> usb
      2 -> handoff
      3 -> countertop
      else -> null
    }
  }
}
