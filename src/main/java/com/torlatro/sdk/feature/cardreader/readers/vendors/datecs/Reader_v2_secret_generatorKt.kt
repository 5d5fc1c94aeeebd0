/*
 * Declares KCV_INPUT, a sixteen-byte array of zeros visible module-wide.
 */
@file:JvmName("Reader_v2_secret_generatorKt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

internal val KCV_INPUT = byteArrayOf(
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
)
