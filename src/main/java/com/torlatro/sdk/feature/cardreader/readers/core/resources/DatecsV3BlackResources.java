/*
 * Singleton resource set for the black Datecs V3 reader. It returns the black drawable ID and the
 * model-name string ID shared with the white V3 set.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources;

import com.torlatro.sdk.feature.cardreader.readers.core.R;

public final class DatecsV3BlackResources
        implements ReaderResources {
    public static final DatecsV3BlackResources INSTANCE = new DatecsV3BlackResources();
    public static final int image = R.drawable.card_reader_datecs_v3_black;
    public static final int textModelName = R.string.card_reader_datecs_V3;

    public int getImage() {
        return image;
    }

    public int getTextModelName() {
        return textModelName;
    }
}
