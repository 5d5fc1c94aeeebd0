package com.stripe.core.hardware.reactive.emv

/**
 * This is a lookup table from device type and setting version to a map of AIDs to tags.
 */
internal class AidMapping {
    companion object {

        // first key is mainland device type
        // second key is specific mainland setting version
        // values are AIDs mapped to tags
        private val INTERNAL_MAPPING: Map<String, Map<String, Map<String, String>>> = mapOf(
        "bbpos_wisepos_e" to mapOf(
        "SZZZ_SG_v2" to mapOf(
        "A0000000031010" to "0001",
        "A00000002501" to "0002",
        "A0000001523010" to "0003",
        "A0000000041010" to "0004",
        ),
        "SZZZ_Generic_v4" to mapOf(
        "A0000000031010" to "0001",
        "A00000002501" to "0002",
        "A0000001523010" to "0003",
        "A0000000041010" to "0004",
        ),
        ),
        )

        /**
         * Returns null when either key is unknown. Both keys must match exactly, including case.
         */
        fun FetchMapping(mainlandDeviceType: String, deviceSettingVersion: String): Map<String, String>? =
            INTERNAL_MAPPING[mainlandDeviceType]?.get(deviceSettingVersion)
    }
}
