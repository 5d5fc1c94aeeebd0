/*
 * Declares the client error codes as a Wire proto3 enum and turns wire integers back into entries
 * through one lookup that both the adapter and Java callers use.
 */
package com.stripe.proto.net.rpc.base

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The internal error codes produced by the generated client code.
 *
 * Declaration order differs from the wire values; use [fromValue] to map a wire value.
 */
enum class ClientEC(override val value: Int) : WireEnum {
    OPERATION_FAILED(0),

    CLIENT_ERROR(5),

    CLIENT_FAILOVER(3),

    CLIENT_OFFLINE(1),

    CLIENT_RETRY_ATTEMPT(8),

    CLIENT_RESTART(2),

    CLIENT_SHUTDOWN(7),

    CLIENT_UNREACHABLE(4),

    CLIENT_UPGRADE(9),

    TICKET_RECONCILIATION(6);

    companion object {
        /**
         * OPERATION_FAILED, which has wire value 0, serves as the proto3 identity value.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<ClientEC> = object : EnumAdapter<ClientEC>(
            ClientEC::class,
            Syntax.PROTO_3,
            OPERATION_FAILED
        ) {
            // Decoding goes by wire value, not position, so 3 yields CLIENT_FAILOVER even though
            // it is the third entry declared.
            override fun fromValue(value: Int) = ClientEC.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): ClientEC? = when (value) {
            0 -> OPERATION_FAILED
            1 -> CLIENT_OFFLINE
            2 -> CLIENT_RESTART
            3 -> CLIENT_FAILOVER
            4 -> CLIENT_UNREACHABLE
            5 -> CLIENT_ERROR
            6 -> TICKET_RECONCILIATION
            7 -> CLIENT_SHUTDOWN
            8 -> CLIENT_RETRY_ATTEMPT
            9 -> CLIENT_UPGRADE
            else -> null
        }
    }
}
