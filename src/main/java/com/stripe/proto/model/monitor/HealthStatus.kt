/*
 * Protobuf enum of health states, with a Wire adapter that converts wire integers to these
 * constants through one shared lookup.
 */
package com.stripe.proto.model.monitor

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class HealthStatus(
    override val value: Int
) : WireEnum {
  HEALTH_STATUS_INVALID(0),
  OK(1),
  GENERIC_PROBLEM(2),
  NOT_READY(3),
  UNHEALTHY(4);

  companion object {
    /**
     * Proto3 adapter whose default is HEALTH_STATUS_INVALID, the zero value; its lookup delegates
     * to fromValue below.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<HealthStatus> = object : EnumAdapter<HealthStatus>(
        HealthStatus::class,
        Syntax.PROTO_3,
        HEALTH_STATUS_INVALID
    ) {
      override fun fromValue(value: Int): HealthStatus? = HealthStatus.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): HealthStatus? = when (value) {
      0 -> HEALTH_STATUS_INVALID
      1 -> OK
      2 -> GENERIC_PROBLEM
      3 -> NOT_READY
      4 -> UNHEALTHY
      else -> null
    }
  }
}
