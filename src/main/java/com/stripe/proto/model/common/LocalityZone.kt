/*
 * Maps the wire numbers 0, 1 and 2 to locality zones and back. It also supplies the proto3 enum
 * adapter that message adapters use to read and write this field.
 */
package com.stripe.proto.model.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Indicates the localization-specific features of this terminal.
 */
enum class LocalityZone(
  override val value: Int
) : WireEnum {
  LOCALITY_ZONE_INVALID(0),

  DEFAULT(1),

  INDIA(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LocalityZone> = object : EnumAdapter<LocalityZone>(
      LocalityZone::class, 
      Syntax.PROTO_3, 
      LOCALITY_ZONE_INVALID
    ) {
      // Delegates to the companion lookup, so the adapter and direct callers share one mapping.
      override fun fromValue(value: Int): LocalityZone? = LocalityZone.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): LocalityZone? = when (value) {
      0 -> LOCALITY_ZONE_INVALID
      1 -> DEFAULT
      2 -> INDIA
      else -> null
    }
  }
}
