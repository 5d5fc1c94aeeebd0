/*
 * Supplies the transaction validator's logger, created once on first access.
 */
@file:JvmName("ReaderTransactionValidatorKt")

package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.ReaderTransactionValidator by lazy {
    Log.Transaction["ReaderTransactionValidator"]
}
