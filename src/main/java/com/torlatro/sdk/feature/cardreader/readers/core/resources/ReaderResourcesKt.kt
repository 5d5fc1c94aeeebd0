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
        ReaderModel.DatecsV1 -> DatecsV1Resources.INSTANCE
        // Colors other than Black and Ocean fall back to the white image.
        ReaderModel.DatecsV2 -> when (color) {
            ReaderColor.Black -> DatecsV2BlackResources.INSTANCE
            ReaderColor.Ocean -> DatecsV2OceanResources.INSTANCE
            else -> DatecsV2WhiteResources.INSTANCE
        }
        // Every colour other than Black, Ocean included, gets the white V3 resources.
        ReaderModel.DatecsV3 -> when (color) {
            ReaderColor.Black -> DatecsV3BlackResources.INSTANCE
            else -> DatecsV3WhiteResources.INSTANCE
        }
        ReaderModel.DatecsTouchV1 -> DatecsTouchV1ReaderResources.INSTANCE
    }
