/*
 * Defines the proto3 enum of scanner kinds along with their wire numbers. fromValue maps only 0
 * and 1 to constants and returns null for anything else, which ADAPTER relies on when decoding.
 * SCANNER_TYPE_INVALID (0) is the default, and ScannerInfo leaves it out when encoding.
 */
package com.stripe.proto.api.sdk

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Indicates the Type of Barcode-Scanner
 */
public enum class ScannerType(
    override val value: Int,
) : WireEnum {
    SCANNER_TYPE_INVALID(0),
    CAMERA(1),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<ScannerType> = object : EnumAdapter<ScannerType>(
            ScannerType::class, 
            Syntax.PROTO_3, 
            ScannerType.SCANNER_TYPE_INVALID
        ) {
            override fun fromValue(`value`: Int): ScannerType? = ScannerType.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): ScannerType? = when (value) {
            0 -> SCANNER_TYPE_INVALID
            1 -> CAMERA
            else -> null
        }
    }
}
