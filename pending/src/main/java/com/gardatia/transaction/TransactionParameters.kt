/*
 * Bundles the inputs of a transaction: qualifiers, two amounts, label, currency, description,
 * type, payload and a flag. Only the qualifiers and the flag are readable from outside.
 */
package com.gardatia.transaction

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.transaction.TransactionType
import com.gardatia.amount.Amount
import com.gardatia.util.Describer
import java.util.Currency

/**
 * The generated equals compares the ByteArray payload by reference, so two instances with equal
 * bytes in separate arrays are not equal.
 */
data class TransactionParameters(val qualifiers: TerminalTransactionQualifiers,
              private val primaryAmount: Amount,
              private val secondaryAmount: Amount,
              private val label: String,
              private val currency: Currency,
              private val description: String,
              private val transactionType: TransactionType,
              private val payload: ByteArray,
              val flag: Boolean) {
    override fun toString() = Describer.describe(this)
}
