package com.torlatro.sdk.feature.qrc.transaction

import com.torlatro.sdk.feature.qrc.model.QrcCheckout

import java.util.Currency
import java.util.UUID

/**
 * [QrcTransactionInfo] is a public interface that indicate transaction attributes
 */
public interface QrcTransactionInfo {
    /**
     * uuid of the transaction
     */
    public val id: UUID
    /**
     * Transaction currency
     */
    public val currency: Currency

    /**
     * Checkout used when making the transaction
     *
     * @see QrcCheckout
     */
    public val checkout: QrcCheckout
}
