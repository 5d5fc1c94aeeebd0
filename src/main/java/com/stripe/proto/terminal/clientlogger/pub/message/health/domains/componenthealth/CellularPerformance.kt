/*
 * Maps four cellular-performance events to integer wire values 0 to 3 for Wire protobuf coding,
 * with ADAPTER resolving decoded numbers through fromValue.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class CellularPerformance(
  override val value: Int
) : WireEnum {
  /**
   * Zero constant, passed to the adapter as its default.
   */
  CELLULAR_PERFORMANCE_INVALID(0),

  CELLULAR_PERFORMANCE_ON_BOOT_DELAY(1),

  CELLULAR_PERFORMANCE_WIFI_TOGGLED(2),

  CELLULAR_PERFORMANCE_NETWORK_FALLBACK_TIME(3);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CellularPerformance> = object : EnumAdapter<CellularPerformance>(
        CellularPerformance::class, Syntax.PROTO_3, CELLULAR_PERFORMANCE_INVALID) {
      // Overrides the adapter's lookup so that decoding uses the same table as fromValue below.
      override fun fromValue(value: Int): CellularPerformance? =
          CellularPerformance.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): CellularPerformance? = when (value) {
      0 -> CELLULAR_PERFORMANCE_INVALID
      1 -> CELLULAR_PERFORMANCE_ON_BOOT_DELAY
      2 -> CELLULAR_PERFORMANCE_WIFI_TOGGLED
      3 -> CELLULAR_PERFORMANCE_NETWORK_FALLBACK_TIME
      else -> null
    }
  }
}
