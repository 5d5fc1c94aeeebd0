/*
 * Maps component-health result codes to integer wire values for Wire protobuf coding, with ADAPTER
 * resolving decoded numbers through fromValue. Unlike the other enums here, the values are sparse
 * and grouped in the 200, 400 and 500 ranges.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class ComponentHealthResultCodes(
  override val value: Int
) : WireEnum {
  /**
   * Zero constant, passed to the adapter as its default; no other code sits below 200.
   */
  COMPONENT_HEALTH_RESULT_CODES_INVALID(0),

  COMPONENT_HEALTH_RESULT_SUCCESS(200),

  COMPONENT_HEALTH_RESULT_CANCELLED(201),

  COMPONENT_HEALTH_RESULT_NO_NETWORK(202),

  COMPONENT_HEALTH_MERCHANT_INTEGRATION_ERROR(400),

  COMPONENT_HEALTH_UNKNOWN_STRIPE_ERROR(500),

  COMPONENT_HEALTH_RESULT_TIMEOUT(501);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ComponentHealthResultCodes> = object :
        EnumAdapter<ComponentHealthResultCodes>(
        ComponentHealthResultCodes::class, Syntax.PROTO_3, COMPONENT_HEALTH_RESULT_CODES_INVALID) {
      override fun fromValue(value: Int): ComponentHealthResultCodes? =
          ComponentHealthResultCodes.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): ComponentHealthResultCodes? = when (value) {
      0 -> COMPONENT_HEALTH_RESULT_CODES_INVALID
      200 -> COMPONENT_HEALTH_RESULT_SUCCESS
      201 -> COMPONENT_HEALTH_RESULT_CANCELLED
      202 -> COMPONENT_HEALTH_RESULT_NO_NETWORK
      400 -> COMPONENT_HEALTH_MERCHANT_INTEGRATION_ERROR
      500 -> COMPONENT_HEALTH_UNKNOWN_STRIPE_ERROR
      501 -> COMPONENT_HEALTH_RESULT_TIMEOUT
      else -> null
    }
  }
}
