package com.fenvevo.reader.core.pinplus.model

/**
 * The values for this enum represent the different Solo printer statuses.
 * The numeric value is the one that is sent back together with the API response
 */
enum class SoloPrinterStatusCode constructor(val status: Int) {
    /**
     * A transfer response too short to hold an endpoint status yields -1, which matches this
     * entry.
     */
    INCOMPATIBLE_FIRMWARE(-1),
    OK(0),
    FAIL(1),
    OFFLINE(2),
    UNKNOWN(3);
}
