/*
 * Holds one directory entry: its ADF name, the label and priority pair, the kernel identifier, the
 * extended selection and its position in the source data, and compares, hashes and wipes them as a
 * unit. Equality covers all five fields, so two entries with the same TLVs but different positions
 * are not equal.
 */
package com.s.r

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.sdk.common.Clearable

internal data class DirectoryEntry(
    /**
     * Application Definition File Name (ADF Name)
     */
    val adfName: Tlv,

    val cardApplication: CardApplication,

    val kernelIdentifier: Tlv,

    val extendedSelection: Tlv,

    val orderInData: Int

) : Clearable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DirectoryEntry

        if (adfName != other.adfName) return false
        if (cardApplication != other.cardApplication) return false
        if (kernelIdentifier != other.kernelIdentifier) return false
        if (extendedSelection != other.extendedSelection) return false
        if (orderInData != other.orderInData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = adfName.hashCode()
        result = 31 * result + cardApplication.hashCode()
        result = 31 * result + kernelIdentifier.hashCode()
        result = 31 * result + extendedSelection.hashCode()
        result = 31 * result + orderInData
        return result
    }

    /**
     * Wipes the four TLV-backed fields in place; orderInData is a plain Int and is left as is.
     */
    override fun clear() {
        adfName.clear()
        cardApplication.clear()
        kernelIdentifier.clear()
        extendedSelection.clear()
    }
}
