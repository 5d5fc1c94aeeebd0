/*
 * Holds the ocean V2 display resources; it uses the same name string as the black and white
 * variants, with its own drawable.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources

import com.torlatro.sdk.feature.cardreader.readers.core.R

object DatecsV2OceanResources : ReaderResources {
    override val textModelName: Int
        get() = R.string.card_reader_datecs_V2

    override val image: Int
        get() = R.drawable.card_reader_datecs_v2_ocean
}
