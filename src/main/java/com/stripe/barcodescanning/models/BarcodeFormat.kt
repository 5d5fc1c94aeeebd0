/*
 * Enumerates barcode symbologies, plus an extra ALL_FORMATS entry that SUPPORTED_FORMATS leaves
 * out so only concrete formats remain.
 */
package com.stripe.barcodescanning.models

enum class BarcodeFormat {
    CODE_39,
    CODE_93,
    CODE_128,
    CODABAR,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    QR_CODE,
    UPC_A,
    UPC_E,
    PDF_417,
    AZTEC,
    ALL_FORMATS;

    companion object {
        /** A set of all format options. */
        fun asSet(): Set<BarcodeFormat> = entries.toSet()

        /**
         * Built from asSet(), so any entry added to the enum joins this set unless it is
         * subtracted here.
         */
        val SUPPORTED_FORMATS: Set<BarcodeFormat> = asSet() - ALL_FORMATS
    }
}
