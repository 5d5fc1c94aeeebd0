/*
 * Holds the transaction data and a fixed indicators list, plus a separate mutable list of
 * pre-processing indicators that callers fill and clear. Equality and hashing cover all three, so
 * results change whenever the mutable list changes. Such objects are unsafe as set members or map
 * keys while that list is modified.
 */
package com.talrolio.mpos.sdk.transaction.processing

import com.talrolio.mpos.sdk.transaction.TransactionData

class PreProcessingData {

    @JvmField
    val preProcessingIndicators: MutableList<Any> = mutableListOf()
    @JvmField
    val transactionData: TransactionData
    @JvmField
    val indicators: List<Any>

    constructor(transactionData: TransactionData, indicators: List<Any>) {
        this.transactionData = transactionData;
        this.indicators = indicators;
    }


    fun clearPreProcessingIndicators() {
        preProcessingIndicators.clear()
    }

    override fun toString(): String {
        // Only the mutable list is printed. The other fields appear only through the default
        // identity-based text from Any.
        return super.toString() + "\npreProcessingIndicators=" + preProcessingIndicators.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so subclass instances never equal a PreProcessingData.
        if (javaClass != other?.javaClass) return false

        other as PreProcessingData

        if (transactionData != other.transactionData) return false
        if (indicators != other.indicators) return false
        if (preProcessingIndicators != other.preProcessingIndicators) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transactionData.hashCode()
        result = 31 * result + indicators.hashCode()
        result = 31 * result + preProcessingIndicators.hashCode()
        return result
    }
}
