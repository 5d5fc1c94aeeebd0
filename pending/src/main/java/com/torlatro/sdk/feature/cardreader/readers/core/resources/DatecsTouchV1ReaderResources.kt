/*
 * Supplies the Android string and drawable resource IDs used to show the touch V1 reader's name
 * and picture.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources

import com.torlatro.sdk.feature.cardreader.readers.core.R

object DatecsTouchV1ReaderResources : ReaderResources {
    override val textModelName: Int
        get() = R.string.card_reader_datecs_touch_V1

    override val image: Int
        get() = R.drawable.card_reader_datecs_touch
}
