/*
 * Checks that the request adapter's redact gives back a request with no client secret and empty
 * unknown fields, while the amount is kept unchanged.
 */
package com.stripe.proto.api.rest

import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CreateTerminalRefundRequestTest {
    @Test
    fun redactionDropsTheClientSecretAndUnknownFieldsButKeepsTheAmount() {
        val request = CreateTerminalRefundRequest(
            amount = 500L,
            client_secret = "pi_1_secret",
            unknownFields = "extra".encodeUtf8(),
        )

        val redacted = CreateTerminalRefundRequest.ADAPTER.redact(request)

        assertNull(redacted.client_secret)
        assertEquals(0, redacted.unknownFields.size)
        assertEquals(500L, redacted.amount)
    }
}
