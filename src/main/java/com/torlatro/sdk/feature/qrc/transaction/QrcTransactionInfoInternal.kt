/*
 * Extends the transaction info contract with an optional reference string.
 */
package com.torlatro.sdk.feature.qrc.transaction

interface QrcTransactionInfoInternal : QrcTransactionInfo {
    val reference: String?
}
