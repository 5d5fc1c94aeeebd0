package com.stripe.proto.net.rpc.base

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Error codes of the rpc layer itself, as opposed to those of the called service
 * ([ApplicationEC]). RPC_OK is the proto3 default.
 */
enum class RpcEC(override val value: Int) : WireEnum {
    RPC_OK(0),

    BAD_REQUEST(1);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RpcEC> = object : EnumAdapter<RpcEC>(
            RpcEC::class,
            Syntax.PROTO_3,
            RPC_OK
        ) {
            override fun fromValue(value: Int) = RpcEC.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): RpcEC? = when (value) {
            0 -> RPC_OK
            1 -> BAD_REQUEST
            else -> null
        }
    }
}
