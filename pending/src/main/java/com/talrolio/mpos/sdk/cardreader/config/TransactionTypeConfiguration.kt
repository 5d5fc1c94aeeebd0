/*
 * Pairs a transaction type with its combination configurations, and formats toString through
 * ObjectFormatter instead of the data-class default.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.talrolio.mpos.sdk.transaction.TransactionType
import com.support.util.ObjectFormatter

data class TransactionTypeConfiguration(
        val transactionType: TransactionType,
        val combinationConfigurations: List<CombinationConfiguration>
) {
    override fun toString(): String = ObjectFormatter.format(this)
}
