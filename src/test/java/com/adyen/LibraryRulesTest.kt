/*
 * Robolectric tests pinning two behaviors of the card library: its default trust manager rejects a
 * server chain of one self-signed certificate, and ServiceException parses coded error text
 * without changing the shared Error template.
 */
package com.adyen

import com.adyen.adyenpos.transactionapi.emv.processing.DefaultTrustManager
import com.adyen.services.common.ServiceException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the older card library: its trust manager and its service errors. */
@RunWith(RobolectricTestRunner::class)
class LibraryRulesTest {

    /** A self-signed certificate (CN=terminal.local) that no platform authority signed. */
    private val selfSigned = """
        -----BEGIN CERTIFICATE-----
        MIIBiTCCAS+gAwIBAgIUdIlSzUXrcVebxSwF/GT71vk8TZIwCgYIKoZIzj0EAwIw
        GTEXMBUGA1UEAwwOdGVybWluYWwubG9jYWwwIBcNMjYxMjE2MjIxNjMwWhgPMjEy
        NjExMjIyMjE2MzBaMBkxFzAVBgNVBAMMDnRlcm1pbmFsLmxvY2FsMFkwEwYHKoZI
        zj0CAQYIKoZIzj0DAQcDQgAEvKjLawW/eXIVwWd71st47nv41On0b94Pzx5Lh063
        WDFuJsb1zbDK33vqrpnA8XoFtcD+sQdtBsfT6WMtynj6FqNTMFEwHQYDVR0OBBYE
        FD56tNuHOieU3UkTA/oZHD9kaGT6MB8GA1UdIwQYMBaAFD56tNuHOieU3UkTA/oZ
        HD9kaGT6MA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSAAwRQIgX8JuiJLl
        sO4aDBi4gcsgJrq4LbwfirjP+RzTNrpms30CIQCfXQxw1eKLAa6rRbZAOtupXa1t
        nxSBgcFyJpC0cg9Bcg==
        -----END CERTIFICATE-----
    """.trimIndent()

    @Test
    fun trustManagerRefusesAServerCertificateThatNoAuthoritySigned() {
        val cert = CertificateFactory.getInstance("X.509").generateCertificate(selfSigned.byteInputStream()) as X509Certificate
        // The chain holds only that certificate, so no installed authority anchors it and
        // checkServerTrusted must throw CertificateException.
        assertThrows(CertificateException::class.java) { DefaultTrustManager().checkServerTrusted(arrayOf(cert), "ECDHE_ECDSA") }
    }

    @Test
    fun parsedErrorTextStaysWithItsExceptionAndLeavesTheSharedTemplate() {
        // The text after the leading word carries the code 691, which picks
        // InvoiceErrorStoreInvoice, and the rest becomes this exception's message.
        val parsed = ServiceException("internal 691 Error while storing invoice 42")
        assertEquals(ServiceException.Error.InvoiceErrorStoreInvoice, parsed.error)
        assertEquals("Error while storing invoice 42", parsed.errorMessage)
        // The enum entry still holds its {0} placeholder, so parsing did not write 42 into state
        // that every exception with this code shares.
        assertEquals("Error while storing invoice {0}", ServiceException.Error.InvoiceErrorStoreInvoice.message)
        // toMessage fills the placeholder with 7 and puts the code in front.
        assertEquals("691 Error while storing invoice 7", ServiceException.Error.InvoiceErrorStoreInvoice.toMessage(listOf("7")))
    }
}
