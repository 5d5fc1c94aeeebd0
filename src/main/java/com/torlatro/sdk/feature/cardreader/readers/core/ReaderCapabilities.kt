/*
 * Holds reader feature flags and packs them into the bits of a Long and back, using one bit per
 * flag in constructor order.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

class ReaderCapabilities(
    val hasMagstripe: Boolean,
    val hasContactless: Boolean,
    val hasGratuitySupport: Boolean,
    val isIntegratedReader: Boolean,
    private val hasBarcodeScanner: Boolean
) {
    /**
     * True only for an integrated reader without gratuity support.
     */
    val useInAppTipping get() = !hasGratuitySupport && isIntegratedReader

    /**
     * Example: a reader with only magstripe and contactless gives 0x01 or 0x02 = 0x03.
     */
    fun encodeToLong(): Long {
        var result = 0L
        if (hasMagstripe) {
            result = result or 0x01
        }
        if (hasContactless) {
            result = result or 0x02
        }
        if (hasGratuitySupport) {
            result = result or 0x04
        }
        if (isIntegratedReader) {
            result = result or 0x08
        }
        if (hasBarcodeScanner) {
            result = result or 0x10
        }
        return result
    }

    companion object {
        /**
         * Bits above 0x10 are ignored, so decoding and then re-encoding keeps only the five low
         * bits.
         */
        internal fun decodeFromInt(capabilitiesCode: Long) =
            ReaderCapabilities(
                capabilitiesCode and 0x01 != 0L,
                capabilitiesCode and 0x02 != 0L,
                capabilitiesCode and 0x04 != 0L,
                capabilitiesCode and 0x08 != 0L,
                capabilitiesCode and 0x10 != 0L
            )
    }
}
