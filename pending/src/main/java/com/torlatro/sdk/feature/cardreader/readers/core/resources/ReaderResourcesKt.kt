@file:JvmName("ReaderResourcesKt")

package com.torlatro.sdk.feature.cardreader.readers.core.resources

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/**
 * Maps a reader model and color to the resources used to display the reader,
 * any new reader needs to be manually added to the mapper for it to be included.
 *
 * @return The corresponding reader resources.
 */
fun ReaderModel.toReaderResources(color: ReaderColor): ReaderResources =
    when (this) {
        // With no else branch, every ReaderModel must be mapped here or this fails to compile.
        ReaderModel.DatecsV1 -> DatecsV1Resources
        // Colors other than BLACK and OCEAN fall back to the white image.
        ReaderModel.DatecsV2 -> when (color) {
            ReaderColor.BLACK -> DatecsV2BlackResources
            ReaderColor.OCEAN -> DatecsV2OceanResources
            else -> DatecsV2WhiteResources
        }
        ReaderModel.DatecsTouchV1 -> DatecsTouchV1ReaderResources
    }
