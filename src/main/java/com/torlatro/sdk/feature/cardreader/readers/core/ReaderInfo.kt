package com.torlatro.sdk.feature.cardreader.readers.core

/**
 * Boolean value that indicates if it is possible to use P2PE with reader.
 */
fun CardReaderInfo.isP2peEligible() = dukptKsnSize == 12
