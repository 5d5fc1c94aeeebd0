/*
 * Holds the black V2 display resources; it shares its name string with the ocean and white
 * variants, and only the drawable differs.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources

import com.torlatro.sdk.feature.cardreader.readers.core.R

object DatecsV2BlackResources : ReaderResources {
    override val textModelName: Int
        get() = R.string.card_reader_datecs_V2

    override val image: Int
        get() = R.drawable.card_reader_datecs_v2_black
}
