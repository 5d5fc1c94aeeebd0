package com.stripe.core.hardware.emv

import com.stripe.kmpcore.ktlv.wire.TlvObjectList

/**
 * The top-level data objects of a BER-TLV blob given as hex: each tag (hex, upper case) maps to its
 * value (hex, upper case).
 */
class TlvMap private constructor(values: Map<String, String>) : Map<String, String> by values {
    companion object {
        /**
         * Reads [blob] as a hex string of BER-TLV data objects (with the SDK's TLV parser); null when
         * it is not well formed.
         */
        fun toTlvMap(blob: String): TlvMap? {
            val objects = runCatching { TlvObjectList.fromStringOrThrow(blob) }.getOrNull() ?: return null
            return TlvMap(objects.associate { it.tag.toString() to it.value.joinToString("") { b -> "%02X".format(b) } })
        }
    }
}
