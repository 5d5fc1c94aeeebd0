/*
 * Lists the reader models that support pairing, with DatecsV2 ahead of DatecsV1.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

val PAIRING_SUPPORTED_MODELS = arrayOf(ReaderModel.DatecsV2, ReaderModel.DatecsV1)
