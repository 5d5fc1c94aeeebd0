/*
 * Singleton resource set for the black Datecs V2 reader. It returns the black drawable ID and the
 * model-name string ID that all V2 variants share.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.resources;

import com.torlatro.sdk.feature.cardreader.readers.core.R;

public final class DatecsV2BlackResources
        implements ReaderResources {
    public static final DatecsV2BlackResources INSTANCE = new DatecsV2BlackResources();
    public static final int image = R.drawable.card_reader_datecs_v2_black;
    public static final int textModelName = R.string.card_reader_datecs_V2;

    public int getImage() {
        return image;
    }

    public int getTextModelName() {
        return textModelName;
    }
}
