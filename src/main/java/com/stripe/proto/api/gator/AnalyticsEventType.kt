/*
 * AnalyticsEventType maps the proto3 enum numbers 0 and 1 to constants, with INVALID as the zero
 * default. Its ADAPTER decodes numbers through fromValue.
 */
package com.stripe.proto.api.gator

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

public enum class AnalyticsEventType(
  public override val `value`: Int,
) : WireEnum {
  ANALYTICS_EVENT_TYPE_INVALID(0),
  NETWORK_TELEMETRY(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AnalyticsEventType> = object :
        EnumAdapter<AnalyticsEventType>(AnalyticsEventType::class, Syntax.PROTO_3,
        ANALYTICS_EVENT_TYPE_INVALID) {
      override public fun fromValue(`value`: Int): AnalyticsEventType? =
          AnalyticsEventType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): AnalyticsEventType? = when (value) {
      0 -> ANALYTICS_EVENT_TYPE_INVALID
      1 -> NETWORK_TELEMETRY
      else -> null
    }
  }
}
