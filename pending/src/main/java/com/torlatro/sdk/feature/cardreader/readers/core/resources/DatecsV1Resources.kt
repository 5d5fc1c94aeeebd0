/*
 * Supplies the Android string and drawable resource IDs used to show the V1 reader's name and
 * picture.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources

import com.torlatro.sdk.feature.cardreader.readers.core.R

object DatecsV1Resources : ReaderResources {
    override val textModelName: Int
        get() = R.string.card_reader_datecs_V1

    override val image: Int
        get() = R.drawable.card_reader_datecs_v1
}
