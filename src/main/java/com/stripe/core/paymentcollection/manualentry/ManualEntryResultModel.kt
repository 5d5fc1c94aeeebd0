package com.stripe.core.paymentcollection.manualentry

/**
 * Contains the encrypted card data of a manual entry.
 */
data class ManualEntryResultModel(
    val encPAN: String,
    val expiryDate: String,
    val encCVV: String,
    /**
     * Masked PAN(MPAN) if available.
     */
    val maskedPan: String,
    /**
     * Key Serial Number for the above encrypted data.
     */
    val ksn: String,
    val posEntryMode: String,
    val zipCode: String,
) {
    /**
     * Replaces the generated data class output so card fields and the KSN print as a placeholder.
     * Any new constructor field must be added here by hand, or it will not be printed.
     */
    override fun toString(): String {
        return (
            "ManualEntryResultModel(" +
                "encPAN=██, " +
                "expiryDate=██, " +
                "encCVV=██, " +
                "maskedPan=██, " +
                "ksn=██, " +
                "posEntryMode=$posEntryMode, " +
                "zipCode=$zipCode)"
            )
    }
}
