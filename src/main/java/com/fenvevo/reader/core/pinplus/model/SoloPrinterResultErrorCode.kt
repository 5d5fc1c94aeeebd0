package com.fenvevo.reader.core.pinplus.model

/**
 * Error codes for any solo printer task errors, or returned for any card reader errors.
 */
enum class SoloPrinterResultErrorCode {
    // Generic errors
    TIMEOUT_ERROR,
    CARD_READER_UNAVAILABLE,

    // solo printer related errors
    PRINTER_NOT_AVAILABLE,
    PRINTER_COMMUNICATION_ERROR,
    /**
     * Produced for any printing status other than OK, including a null one.
     */
    PRINTER_FAILED_TO_PRINT,

    // card reader related errors
    CARD_READER_ERROR,
    SOLO_PRINTER_FEATURE_DISABLED,
    INCOMPATIBLE_CARD_READER_SETUP,
    /**
     * Produced when the printer status reports INCOMPATIBLE_FIRMWARE.
     */
    SOLO_FIRMWARE_NOT_SUPPORTED
}
