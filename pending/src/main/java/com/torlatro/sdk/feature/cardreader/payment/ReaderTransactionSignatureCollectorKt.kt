/*
 * Supplies the signature collector's lazily created transaction logger and maps each reader model
 * to its signature path.
 */
@file:JvmName("ReaderTransactionSignatureCollectorKt")

package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

internal val Log.Companion.ReaderSignatureCollector by lazy {
    Log.Transaction["ReaderSignatureCollector"]
}

/**
 * Any model outside the three Datecs ones throws AssertionError.
 */
internal fun ReaderModel.getSignatureUrl(): String = when (this) {
    ReaderModel.DatecsV1,
    ReaderModel.DatecsV2,
    ReaderModel.DatecsTouchV1,
    -> "datecs/signature"
    else -> throw AssertionError("Not supported model $this")
}
