/*
 * Immutable value describing one reader, constructible only inside this module; dukptKsnSize
 * defaults to 0.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

data class CardReaderInfo internal constructor(
    val model: ReaderModel,
    val name: String,
    val color: ReaderColor,
    val serial: String,
    val capabilities: ReaderCapabilities,
    val software: ReaderSoftwareInfo,
    val dukptKsnSize: Int = 0
)
