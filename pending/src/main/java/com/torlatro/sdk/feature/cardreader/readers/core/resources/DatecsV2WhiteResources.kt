/*
 * Holds the white V2 display resources, which the mapper also returns for any color other than
 * black or ocean; the name string is shared.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources

import com.torlatro.sdk.feature.cardreader.readers.core.R

object DatecsV2WhiteResources : ReaderResources {
    override val textModelName: Int
        get() = R.string.card_reader_datecs_V2

    override val image: Int
        get() = R.drawable.card_reader_datecs_v2_white
}
