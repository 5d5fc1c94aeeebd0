/*
 * Singleton resource set for the white Datecs V3 reader. `toReaderResources` returns it for every
 * V3 colour except Black, including Ocean.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources;

import com.torlatro.sdk.feature.cardreader.readers.core.R;

public final class DatecsV3WhiteResources
        implements ReaderResources {
    public static final DatecsV3WhiteResources INSTANCE = new DatecsV3WhiteResources();
    public static final int image = R.drawable.card_reader_datecs_v3_white;
    public static final int textModelName = R.string.card_reader_datecs_V3;

    public int getImage() {
        return image;
    }

    public int getTextModelName() {
        return textModelName;
    }
}
