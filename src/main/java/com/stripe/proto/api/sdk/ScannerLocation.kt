/*
 * Defines the proto3 enum for where a scanner sits on a device, with each constant carrying its
 * wire number. fromValue maps 0 to 4 back to constants and returns null for any other number.
 * ADAPTER relies on that lookup when decoding, and SCANNER_LOCATION_INVALID (0) is its proto3
 * default.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class ScannerLocation(
    override val value: Int,
) : WireEnum {
    SCANNER_LOCATION_INVALID(0),
    BOTTOM(1),
    FRONT(2),
    REAR(3),
    TOP(4),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ScannerLocation> = object : EnumAdapter<ScannerLocation>(
            ScannerLocation::class, 
            Syntax.PROTO_3, 
            ScannerLocation.SCANNER_LOCATION_INVALID
        ) {
            override fun fromValue(`value`: Int): ScannerLocation? = ScannerLocation.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): ScannerLocation? = when (value) {
            0 -> SCANNER_LOCATION_INVALID
            1 -> BOTTOM
            2 -> FRONT
            3 -> REAR
            4 -> TOP
            else -> null
        }
    }
}
