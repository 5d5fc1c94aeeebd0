/*
 * Collects the offline data authentication inputs for the selected application. A prefix of the
 * AID serves as the RID, and the CA key index and the issuer and ICC certificate TLVs come from
 * the processing data. The context supplies the CA public key for that RID and the hex-encoded
 * index. Tags the card did not send become empty Tlvs carrying the tag.
 */
package com.s.ch

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.provider.ProviderContext
import com.s.emvdata.ValueProvider
import com.s.ds.HexCodec

/**
 * Builds [OfflineDataAuthenticationData] from the card's TLVs and the matching CA public key.
 */
class OfflineDataAuthenticationDataProvider : ValueProvider {

    /**
     * Caps the RID slice: a 14-character AID yields its first 10 characters, while a 6-character
     * one is kept whole.
     */
    private val maxLength = 10

    private var offset = 0

    override fun provide(context: ProviderContext): Any {
        val processingData = context.processingData()
        // Up to the first maxLength characters, passed on as the RID
        val pan = (processingData.selection.candidate?.aid()?.substring(offset, Math.min(processingData.selection.candidate?.aid()?.length ?: -1, maxLength))
                ?: "")

        val tlv = processingData.tlvs().findTlv(EmvTag.CERTIFICATION_AUTHORITY_PUBLIC_KEY_INDEX_CARD)

        val currentProcessingData = context.processingData()
        val issuerPCCertificate = processingData.tlvs().findTlv(EmvTag.ISSUER_PUBLIC_KEY_CERTIFICATE)
        val issuerPKExponent = processingData.tlvs().findTlv(EmvTag.ISSUER_PUBLIC_KEY_EXPONENT)
        val issuerPKRemainder = processingData.tlvs().findTlv(EmvTag.ISSUER_PUBLIC_KEY_REMAINDER)

        val iccPKCertificate = processingData.tlvs().findTlv(EmvTag.INTEGRATED_CIRCUIT_CARD_ICC_PUBLIC_KEY_CERTIFICATE)
        val iccPKExponent = processingData.tlvs().findTlv(EmvTag.INTEGRATED_CIRCUIT_CARD_ICC_PUBLIC_KEY_EXPONENT)
        // An index Tlv with no content is looked up with an empty string.
        val caPublicKey = context.caPublicKey(pan, tlv.content?.let { HexCodec.encode(it) } ?: "")
        return OfflineDataAuthenticationData(
                processingData = currentProcessingData,
                issuerPKCertificate = issuerPCCertificate,
                issuerPKExponent = issuerPKExponent,
                issuerPKReminder = issuerPKRemainder,
                iccPKCertificate = iccPKCertificate,
                iccPKExponent = iccPKExponent,
                caPkIndex = tlv,
                caPublicKey = caPublicKey,
                rid = pan)
    }

    companion object {

        /**
         * The first Tlv with the tag wins. An absent tag yields a fresh tag-only Tlv, so callers
         * never handle null.
         */
        private fun List<Tlv>.findTlv(emvTag: EmvTag): Tlv {
            return firstOrNull { it.tag == emvTag.tag() } ?: Tlv(emvTag.tag())
        }
    }
}
