/*
 * Singleton resource set for the Datecs Touch V1 reader. Both getters return fixed Android
 * resource IDs, one drawable for the picture and one string for the model name.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources;

import com.torlatro.sdk.feature.cardreader.readers.core.R;

public final class DatecsTouchV1ReaderResources
        implements ReaderResources {
    public static final DatecsTouchV1ReaderResources INSTANCE = new DatecsTouchV1ReaderResources();
    public static final int image = R.drawable.card_reader_datecs_touch;
    public static final int textModelName = R.string.card_reader_datecs_touch_V1;

    public int getImage() {
        return image;
    }

    public int getTextModelName() {
        return textModelName;
    }
}
