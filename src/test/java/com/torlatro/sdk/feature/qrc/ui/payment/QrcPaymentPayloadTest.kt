/*
 * Tests toQrcPaymentPayload: a reference passed in overrides the payment's own, the type string is
 * matched ignoring case, and uuid and amount are carried over as transaction id and amount.
 */
package com.torlatro.sdk.feature.qrc.ui.payment

import com.torlatro.sdk.feature.qrc.model.QrcPaymentImpl
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import org.junit.Assert.assertEquals
import org.junit.Test

class QrcPaymentPayloadTest {

    /**
     * Only type and reference vary; uuid "tx-1" and amount 1250 stay fixed.
     */
    private fun payment(type: String?, reference: String?) = QrcPaymentImpl(
        rawJSON = null, type = type, uuid = "tx-1", receiverOrganization = null, amount = 1250,
        currency = "USD", country = "US", referenceNumber = null, references = null, createdAt = null,
        commission = null, details = null, reference = reference
    )

    @Test
    fun lookedUpReferenceWinsOverThePaymentsOwnAndTypeIsMatchedIgnoringCase() {
        // Lower-case "venmo" still maps to Venmo.
        val looked = payment("venmo", "own").toQrcPaymentPayload("looked-up")
        assertEquals(QrcPaymentType.Venmo, looked.type)
        assertEquals("looked-up", looked.reference)
        assertEquals("tx-1", looked.transactionId)
        assertEquals(1250L, looked.amount)

        // A null type gives PayPal, and with no reference passed the payment's own is kept.
        val own = payment(null, "own").toQrcPaymentPayload()
        assertEquals(QrcPaymentType.PayPal, own.type)
        assertEquals("own", own.reference)
    }
}
