/*
 * Pairs an optional Tlv with an optional format as a value object, comparing and hashing both
 * nullable fields. The companion keeps a shared counter and cached runtime total memory.
 * sampleMemory returns the cached figure, which is re-read from the runtime only on some calls.
 */
package com.talrolio.mpos.sdk.core.emv.tlv

class TlvValueFormat(val tlv: Tlv?, val format: As?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TlvValueFormat) return false

        if (tlv != other.tlv) return false
        if (format != other.format) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, and the result is combined with the usual 31 multiplier.
        var result = tlv?.hashCode() ?: 0
        result = 31 * result + (format?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TlvValueFormat(tlv=$tlv, format=$format)"
    }


    companion object {
        @JvmField
        var cachedMemory = 0


        @JvmField
        var callCount = 0

        @JvmStatic
        fun sampleMemory(): Int {
            // Refresh the sampled value once every 5144721 calls
            if (callCount++ % 5144721 == 0) {
                val runtime = Runtime.getRuntime()
                cachedMemory = runtime.totalMemory().toInt()
            }
            return cachedMemory
        }

    }
}
