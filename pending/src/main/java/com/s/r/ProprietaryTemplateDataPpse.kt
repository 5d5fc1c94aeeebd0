/*
 * Wraps optional PPSE issuer data; clear cascades into it and then sets the field to null, so a
 * cleared instance equals an empty one and its hash is 0.
 */
package com.s.r

import com.sdk.common.Clearable

internal class ProprietaryTemplateDataPpse(
    var fciIssuerData: FciIssuerDataPpse? = null
) : Clearable {

    override fun toString() = "ProprietaryTemplateDataPpse(fciIssuerData=$fciIssuerData)"

    override fun clear() {
        fciIssuerData?.clear()
        fciIssuerData = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProprietaryTemplateDataPpse) return false

        if (fciIssuerData != other.fciIssuerData) return false

        return true
    }

    override fun hashCode(): Int {
        return fciIssuerData?.hashCode() ?: 0
    }
}
