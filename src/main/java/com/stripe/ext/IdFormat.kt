/*
 * Lists three id formats with wire numbers 0 to 2. The ADAPTER reads and writes them as proto2
 * enum values and takes INVALID as its identity value.
 */
package com.stripe.ext

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class IdFormat(
    override val value: Int
) : WireEnum {
    INVALID(0),

    RAW(1),

    COMPOSED(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<IdFormat> = object : EnumAdapter<IdFormat>(
            IdFormat::class, 
            Syntax.PROTO_2, 
            INVALID
        ) {
            override fun fromValue(value: Int): IdFormat? = IdFormat.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): IdFormat? = when (value) {
            0 -> INVALID
            1 -> RAW
            2 -> COMPOSED
            else -> null
        }
    }
}
