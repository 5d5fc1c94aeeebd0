/*
 * Declares a proto3 enum with one constant at wire value 0, and the Wire adapter that maps numbers
 * to it through fromValue.
 */
package com.stripe.proto.model.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The vendor of a device's hardware. INVALID_HARDWARE_VENDOR is the proto3 default.
 */
enum class HardwareVendor(
  override val value: Int
) : WireEnum {
  INVALID_HARDWARE_VENDOR(0);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<HardwareVendor> = object : EnumAdapter<HardwareVendor>(
      HardwareVendor::class,
      Syntax.PROTO_3,
      INVALID_HARDWARE_VENDOR
    ) {
      override fun fromValue(value: Int): HardwareVendor? = HardwareVendor.fromValue(value)
    }

    /**
     * Any number other than 0 returns null, which the adapter reports as an unknown constant.
     */
    @JvmStatic
    fun fromValue(value: Int): HardwareVendor? = when (value) {
      0 -> INVALID_HARDWARE_VENDOR
      else -> null
    }
  }
}
