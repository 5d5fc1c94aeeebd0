/*
 * Groups the inputs of one KeyRetriever: a key, a certificate, two exponents, a remainder, PAN
 * bytes with a length, and a certificate validator.
 */
package com.s.ch

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.validation.CertificateValidator

data class OdaKeyRetrievalConfig(val key: ByteArray, val certificate: Tlv, val exponentUsedInDataRecovering: Tlv,
                              val exponentUsedInHash: Tlv, val reminder: Tlv, val panTrack2: ByteArray, val panLength: Int,
                              val validator: CertificateValidator)
