package com.torlatro.sdk.feature.cardreader.readers;

public abstract class R$drawable {
    /**
     * Android resource id for the reader update notification icon.
     */
    public static int reader_update_notification_icon = 2131237373;
}
