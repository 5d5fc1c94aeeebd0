/*
 * Groups two TLVs with a list of issuer TLVs. Equality and hash cover all three, and clear wipes
 * each one in place but keeps the references and the list size.
 */
package com.s.r

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.common.Clearable
import com.sdk.util.ObjectDescriber

internal data class FciIssuerDataSelect(
    var firstTlv: Tlv,
    var secondTlv: Tlv,
    val issuerDataList: List<Tlv>
) : Clearable {

    override fun toString() = ObjectDescriber.describe(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FciIssuerDataSelect

        if (firstTlv != other.firstTlv) return false
        if (secondTlv != other.secondTlv) return false
        if (issuerDataList != other.issuerDataList) return false

        return true
    }

    /**
     * The hash reads firstTlv and secondTlv, which are var, so reassigning either one changes the
     * hash of an instance already stored in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = firstTlv.hashCode()
        result = 31 * result + secondTlv.hashCode()
        result = 31 * result + issuerDataList.hashCode()
        return result
    }

    override fun clear() {
        firstTlv.clear()
        secondTlv.clear()
        issuerDataList.forEach { it.clear() }
    }

}
