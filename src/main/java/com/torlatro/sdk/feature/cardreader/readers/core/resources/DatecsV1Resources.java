/*
 * Singleton resource set for the Datecs V1 reader, which has a single colour variant. Its getters
 * return fixed Android drawable and string resource IDs.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources;

import com.torlatro.sdk.feature.cardreader.readers.core.R;

public final class DatecsV1Resources
        implements ReaderResources {
    public static final DatecsV1Resources INSTANCE = new DatecsV1Resources();
    public static final int image = R.drawable.card_reader_datecs_v1;
    public static final int textModelName = R.string.card_reader_datecs_V1;

    public int getImage() {
        return image;
    }

    public int getTextModelName() {
        return textModelName;
    }
}
