package com.stripe.proto.net.rpc.base

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Error codes that a called service reports, as opposed to those of the rpc layer
 * ([RpcEC]). OK is the proto3 default.
 */
enum class ApplicationEC(override val value: Int) : WireEnum {
    OK(0),

    INVALID_REQUEST(1),

    ILLEGAL_STATE(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ApplicationEC> = object : EnumAdapter<ApplicationEC>(
            ApplicationEC::class,
            Syntax.PROTO_3,
            OK
        ) {
            override fun fromValue(value: Int) = ApplicationEC.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): ApplicationEC? = when (value) {
            0 -> OK
            1 -> INVALID_REQUEST
            2 -> ILLEGAL_STATE
            else -> null
        }
    }
}
