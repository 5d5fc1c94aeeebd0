/*
 * Holds a transaction's values as plain constructor properties that implement the internal
 * contract.
 */
package com.torlatro.sdk.feature.qrc.transaction

import com.torlatro.sdk.feature.qrc.model.QrcCheckout
import java.util.Currency
import java.util.UUID

/**
 * Every property is fixed at construction, and reference may be null.
 */
internal class QrcTransactionInfoInternalImpl(
    override val id: UUID,
    override val currency: Currency,
    private val organization: String,
    override val checkout: QrcCheckout,
    override val reference: String?
) : QrcTransactionInfoInternal
