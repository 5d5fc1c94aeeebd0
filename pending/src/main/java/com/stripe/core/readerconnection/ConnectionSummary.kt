package com.stripe.core.readerconnection

import com.stripe.core.hardware.Reader

/** The reader that a connection is made to, for the transaction's connection states. */
data class ConnectionSummary(
    val reader: Reader,
)
