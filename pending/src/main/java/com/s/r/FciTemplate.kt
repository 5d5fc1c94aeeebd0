/*
 * Pairs a DF name TLV with optional proprietary data whose type must be Clearable, though the
 * template itself has no clear.
 */
package com.s.r

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.common.Clearable

internal data class FciTemplate<out ProprietaryTemplateData : Clearable>(
    val dfName: Tlv,
    val fciProprietaryTemplate: ProprietaryTemplateData?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The star projection lets templates with different type arguments compare equal when
        // their fields match.
        other as FciTemplate<*>

        if (dfName != other.dfName) return false
        if (fciProprietaryTemplate != other.fciProprietaryTemplate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dfName.hashCode()
        result = 31 * result + (fciProprietaryTemplate?.hashCode() ?: 0)
        return result
    }
}
