package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.util.Log

/**
 * Created lazily, so the logger is built on first access only.
 */
private val readerTransactionValidatorDelegate = lazy {
    Log.transaction["ReaderTransactionValidator"]
}

public val Log.Companion.readerTransactionValidator: Log get() = readerTransactionValidatorDelegate.value
