/*
 * Maps a proto3 enum's wire codes 0 to 2 to Kotlin constants and back, so Wire's adapter can
 * encode and decode the value.
 */
package com.stripe.proto.model.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class SunmiHardware(
  override val value: Int
) : WireEnum {
  SUNMI_MODEL_NOT_SET(0),
  SHOPIFY_WHISTLER(1),
  SHOPIFY_WHISTLER_DEBUG(2);

  companion object {
    /**
     * SUNMI_MODEL_NOT_SET is passed as the adapter's identity value, the proto3 default for code
     * 0.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<SunmiHardware> = object : EnumAdapter<SunmiHardware>(
      SunmiHardware::class,
      Syntax.PROTO_3,
      SUNMI_MODEL_NOT_SET
    ) {
      // Decoding delegates to the companion lookup, so both paths share one code table.
      override fun fromValue(`value`: Int): SunmiHardware? = SunmiHardware.fromValue(value)
    }

    /**
     * Any code outside 0 to 2, such as 3, yields null rather than a constant, so callers must
     * handle unrecognized values.
     */
    @JvmStatic
    fun fromValue(`value`: Int): SunmiHardware? = when (value) {
      0 -> SUNMI_MODEL_NOT_SET
      1 -> SHOPIFY_WHISTLER
      2 -> SHOPIFY_WHISTLER_DEBUG
      else -> null
    }
  }
}
