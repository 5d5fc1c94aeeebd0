/*
 * Error whose default message reports that an encrypted entity's fields do not match its decoded
 * message.
 */
package com.stripe.offlinemode.cipher

internal data class OfflineCipherException(
    override val message: String =
        "Fields from Encrypted offline entity and decoded Offline message do not match",
    override val cause: Throwable? = null
) : Throwable(message, cause)
