package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * Created on first use only, so loading this file never touches Log.transaction.
 */
private val readerSignatureCollectorDelegate = lazy {
    Log.transaction["ReaderSignatureCollector"]
}

public val Log.Companion.readerSignatureCollector: Log get() = readerSignatureCollectorDelegate.value

/**
 * Only Datecs models map to a path; any other model throws AssertionError rather than returning a
 * fallback.
 */
internal fun getSignatureUrl(model: ReaderModel): String =
    when (model) {
        ReaderModel.DatecsV1,
        ReaderModel.DatecsV2,
        ReaderModel.DatecsV3,
        ReaderModel.DatecsTouchV1 -> "datecs/signature"
        else -> throw AssertionError("Not supported model $model")
    }
