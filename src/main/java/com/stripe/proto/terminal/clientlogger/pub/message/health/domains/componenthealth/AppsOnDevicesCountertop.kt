/*
 * Maps three countertop app-on-device events to and from integer wire values for Wire protobuf
 * coding. The companion's ADAPTER hands each decode lookup to fromValue.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class AppsOnDevicesCountertop(
  override val value: Int
) : WireEnum {
  /**
   * Value 0 is the proto3 zero constant and is also passed to the adapter as its default.
   */
  APPS_ON_DEVICES_COUNTERTOP_INVALID(0),

  APPS_ON_DEVICES_COUNTERTOP_COLLECT_PAYMENT_METHOD_START_UI(1),

  APPS_ON_DEVICES_COUNTERTOP_COLLECT_INPUTS_START_UI(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AppsOnDevicesCountertop> = object :
        EnumAdapter<AppsOnDevicesCountertop>(
        AppsOnDevicesCountertop::class, Syntax.PROTO_3, APPS_ON_DEVICES_COUNTERTOP_INVALID) {
      override fun fromValue(value: Int): AppsOnDevicesCountertop? =
          AppsOnDevicesCountertop.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): AppsOnDevicesCountertop? = when (value) {
      0 -> APPS_ON_DEVICES_COUNTERTOP_INVALID
      1 -> APPS_ON_DEVICES_COUNTERTOP_COLLECT_PAYMENT_METHOD_START_UI
      2 -> APPS_ON_DEVICES_COUNTERTOP_COLLECT_INPUTS_START_UI
      else -> null
    }
  }
}
