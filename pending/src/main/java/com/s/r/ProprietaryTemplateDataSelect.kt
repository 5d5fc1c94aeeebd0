/*
 * Carries the optional pieces of a select response's proprietary template: a card application, a
 * DF name, three more TLVs and issuer data. Every field defaults to null, so an instance can be
 * built empty and filled in later; equality and hash treat null as a value of its own.
 */
package com.s.r

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.common.Clearable
import com.sdk.util.ObjectDescriber

internal data class ProprietaryTemplateDataSelect(
    var cardApplication: CardApplication? = null,
    var dfName: Tlv? = null,
    var extraTlv: Tlv? = null,
    var additionalTlv: Tlv? = null,
    var supplementalTlv: Tlv? = null,
    var issuerData: FciIssuerDataSelect? = null
) : Clearable {

    override fun toString() = ObjectDescriber.describe(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProprietaryTemplateDataSelect

        if (cardApplication != other.cardApplication) return false
        if (dfName != other.dfName) return false
        if (extraTlv != other.extraTlv) return false
        if (additionalTlv != other.additionalTlv) return false
        if (supplementalTlv != other.supplementalTlv) return false
        if (issuerData != other.issuerData) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0 before the next multiply by 31, so an instance whose fields are
        // all null has a hash of 0.
        var result = cardApplication?.hashCode() ?: 0
        result = 31 * result + (dfName?.hashCode() ?: 0)
        result = 31 * result + (extraTlv?.hashCode() ?: 0)
        result = 31 * result + (additionalTlv?.hashCode() ?: 0)
        result = 31 * result + (supplementalTlv?.hashCode() ?: 0)
        result = 31 * result + (issuerData?.hashCode() ?: 0)
        return result
    }

    /**
     * Unlike the PPSE wrapper, this wipes the referenced objects but does not set the fields to
     * null.
     */
    override fun clear() {
        cardApplication?.clear()
        dfName?.clear()
        extraTlv?.clear()
        additionalTlv?.clear()
        supplementalTlv?.clear()
        issuerData?.clear()
    }
}
