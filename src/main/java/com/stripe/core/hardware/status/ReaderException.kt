package com.stripe.core.hardware.status

/**
 * An error the reader reported, with its text.
 */
open class ReaderException(message: String) : Exception(message)
