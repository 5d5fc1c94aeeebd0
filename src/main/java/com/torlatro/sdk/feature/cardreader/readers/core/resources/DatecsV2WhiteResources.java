/*
 * Singleton resource set for the white Datecs V2 reader. `toReaderResources` also returns it for
 * any V2 colour other than Black or Ocean.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources;

import com.torlatro.sdk.feature.cardreader.readers.core.R;

public final class DatecsV2WhiteResources
        implements ReaderResources {
    public static final DatecsV2WhiteResources INSTANCE = new DatecsV2WhiteResources();
    public static final int image = R.drawable.card_reader_datecs_v2_white;
    public static final int textModelName = R.string.card_reader_datecs_V2;

    public int getImage() {
        return image;
    }

    public int getTextModelName() {
        return textModelName;
    }
}
