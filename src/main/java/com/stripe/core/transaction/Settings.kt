package com.stripe.core.transaction

import com.stripe.jvmcore.hardware.emv.TransactionType

/**
 * The settings a transaction starts with: whether the reader runs quick or traditional EMV.
 */
data class Settings(
    val emvTransactionType: TransactionType
)
