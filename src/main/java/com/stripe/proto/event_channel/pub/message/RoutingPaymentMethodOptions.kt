/*
 * Maps proto3 wire integers 0–2 to routing options. A Wire enum adapter decodes each number
 * through the companion's lookup and treats the zero constant as its default.
 */
package com.stripe.proto.event_channel.pub.message

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class RoutingPaymentMethodOptions(override val value: Int) : WireEnum {
    ROUTING_PAYMENT_METHOD_OPTIONS_INVALID(0),
    DOMESTIC(1),
    INTERNATIONAL(2),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RoutingPaymentMethodOptions> = object :
            EnumAdapter<RoutingPaymentMethodOptions>(
                RoutingPaymentMethodOptions::class,
                Syntax.PROTO_3,
                ROUTING_PAYMENT_METHOD_OPTIONS_INVALID
            ) {
            // Decoding goes through the companion lookup, so an unknown number such as 7 yields
            // null instead of a constant.
            override fun fromValue(`value`: Int): RoutingPaymentMethodOptions? =
                RoutingPaymentMethodOptions.fromValue(value)
        }

        @JvmStatic
        fun fromValue(`value`: Int): RoutingPaymentMethodOptions? = when (value) {
            0 -> ROUTING_PAYMENT_METHOD_OPTIONS_INVALID
            1 -> DOMESTIC
            2 -> INTERNATIONAL
            else -> null
        }
    }
}
