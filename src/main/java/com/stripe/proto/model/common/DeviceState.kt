/*
 * Maps the three device states to their wire integers and back, using a proto3 enum adapter that
 * decodes through fromValue and treats NOT_REGISTERED as the default value.
 */
package com.stripe.proto.model.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class DeviceState(
    override val `value`: Int,
) : WireEnum {
    NOT_REGISTERED(0),
    REGISTERED(1),
    PAIRED(2),
    ;

    companion object {
        @JvmField
        @Suppress("DEPRECATION")
        val ADAPTER: ProtoAdapter<DeviceState> = object : EnumAdapter<DeviceState>(
            DeviceState::class,
            Syntax.PROTO_3,
            NOT_REGISTERED
        ) {
            override fun fromValue(`value`: Int): DeviceState? = DeviceState.fromValue(value)
        }

        @JvmStatic
        fun fromValue(`value`: Int): DeviceState? = when (value) {
            0 -> NOT_REGISTERED
            1 -> REGISTERED
            2 -> PAIRED
            else -> null
        }
    }
}
