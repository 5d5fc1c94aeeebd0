/*
 * Holds the card's certificate TLVs and the terminal's CA key, and builds three helpers from them
 * on demand: an issuer key retriever keyed by the CA modulus, an ICC key retriever keyed by
 * issuerModulus, and a DynamicDataAuthenticator given recoveredData. Both lateinit fields are read
 * inside the lazy blocks. Each must be assigned before the matching helper's value is first read,
 * or Kotlin throws UninitializedPropertyAccessException.
 */
package com.s.ch

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.sdk.dynamic.DynamicDataAuthenticator
import com.sdk.keys.KeyRetriever
import com.sdk.util.HexParser
import com.s.ds.Lazies
import com.sdk.validation.CertificateValidator

/**
 * Data needed for Offline Data Authentication of the card's certificates.
 */
data class OfflineDataAuthenticationData(val processingData: ProcessingData, val issuerPKCertificate: Tlv, val issuerPKExponent: Tlv,
                                         val issuerPKReminder: Tlv, val iccPKCertificate: Tlv, val iccPKExponent: Tlv, val caPkIndex: Tlv,
                                         val rid: String, val caPublicKey: TerminalCAPublicKey?) {

    /**
     * Key for the ICC retriever, read when iccAuthLazy's block runs.
     */
    lateinit var issuerModulus: ByteArray
    /**
     * Handed to DynamicDataAuthenticator when cardDataLazy's block runs.
     */
    lateinit var recoveredData: ByteArray

    var pendingData: ByteArray = byteArrayOf()

    private val cachedBytes = Lazies.create {
        val suf = processingData.cardData().pan()
        suf
    }

    fun panTrack2(): ByteArray {
        return cachedBytes.value
    }

    /**
     * ICC key step: the certificate is recovered with the issuer exponent and hashed with the ICC
     * exponent. An absent ICC remainder becomes an empty Tlv carrying that tag.
     */
    val iccAuthLazy: Lazy<KeyRetriever> = Lazies.create {
        val remainderTag = EmvTag.INTEGRATED_CIRCUIT_CARD_ICC_PUBLIC_KEY_REMAINDER
        val tlv = processingData.tlvByTag(remainderTag.tag()) ?: Tlv(tag = remainderTag.tag())
        val suf = KeyRetriever(OdaKeyRetrievalConfig(validator = CertificateValidator(4),
                reminder = tlv,
                exponentUsedInDataRecovering = issuerPKExponent,
                certificate = iccPKCertificate,
                exponentUsedInHash = iccPKExponent,
                panLength = 10,
                panTrack2 = panTrack2(),
                key = issuerModulus))
        suf
    }

    /**
     * Issuer key step: when there is no CA key, the modulus is empty bytes and the recovery
     * exponent is a Tlv with a null value.
     */
    val issuerPKLazy: Lazy<KeyRetriever> = Lazies.create {
        val suf = KeyRetriever(OdaKeyRetrievalConfig(panLength = 4,
                panTrack2 = panTrack2(),
                key = (caPublicKey?.publicKeyModulus?.let { HexParser.parse(it) } ?: byteArrayOf()),
                certificate = issuerPKCertificate,
                exponentUsedInHash = issuerPKExponent,
                exponentUsedInDataRecovering = Tlv("", caPublicKey?.exponentInHex),
                reminder = issuerPKReminder,
                validator = CertificateValidator(2)))
        suf
    }

    /**
     * Missing signed dynamic data or cryptogram information data falls back to empty tag-only
     * Tlvs, and a missing reader outcome gives an empty record list.
     */
    val cardDataLazy: Lazy<DynamicDataAuthenticator> = Lazies.create {
        val suf = DynamicDataAuthenticator(processingData.responseTlvByTag(EmvTag.SIGNED_DYNAMIC_APPLICATION_DATA.tag()) ?: Tlv(EmvTag.SIGNED_DYNAMIC_APPLICATION_DATA.tag()), iccPKExponent,
                processingData.cardTlvByTag(EmvTag.CRYPTOGRAM_INFORMATION_DATA.tag()) ?: Tlv(EmvTag.CRYPTOGRAM_INFORMATION_DATA.tag()), recoveredData,
                processingData.terminalData(),
                CertificateValidator(5),
                processingData.transactionValue().toByteArray(),
                processingData.readerOutcome?.recordData()?.records ?: emptyList(),
                processingData.validationEnabled)
        suf
    }
}
