package com.stripe.barcodescanning.models

/**
 * Constants representing different result codes for scan operations.
 */
enum class ErrorCode {
    /** The given request/options are invalid. */
    INVALID_REQUEST,

    /** A generic failure with no other details. */
    GENERIC_ERROR,

    /** The scanner is currently unavailable. */
    SCANNER_UNAVAILABLE,

    /** The scanner was not found with the given location/type. */
    SCANNER_NOT_FOUND,

    /** The device is unsupported to perform the scan request with the given scanner config. */
    UNSUPPORTED_DEVICE,
}
