/*
 * Maps the proto3 routing option's wire numbers 0, 1 and 2 to enum constants. ADAPTER decodes
 * through fromValue and takes ROUTING_PAYMENT_METHOD_OPTIONS_INVALID as its default.
 */
package com.stripe.proto.iot_relay.pub.api

import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

public enum class RoutingPaymentMethodOptions(
  override val `value`: Int,
) : WireEnum {
  /**
   * Value 0 is the proto3 default, so an unset field reads as this constant and not as DOMESTIC.
   */
  ROUTING_PAYMENT_METHOD_OPTIONS_INVALID(0),
  DOMESTIC(1),
  INTERNATIONAL(2);

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RoutingPaymentMethodOptions> = object : EnumAdapter<RoutingPaymentMethodOptions>(
      RoutingPaymentMethodOptions::class,
      Syntax.PROTO_3,
      ROUTING_PAYMENT_METHOD_OPTIONS_INVALID
    ) {
      override fun fromValue(`value`: Int): RoutingPaymentMethodOptions? = RoutingPaymentMethodOptions.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): RoutingPaymentMethodOptions? = when (`value`) {
      0 -> ROUTING_PAYMENT_METHOD_OPTIONS_INVALID
      1 -> DOMESTIC
      2 -> INTERNATIONAL
      else -> null
    }
  }
}
