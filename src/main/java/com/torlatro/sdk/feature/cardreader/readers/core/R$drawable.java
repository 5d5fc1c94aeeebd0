package com.torlatro.sdk.feature.cardreader.readers.core;

/**
 * Android resource IDs for reader images; refer to them by field name, not by numeric value.
 */
public abstract class R$drawable {
    public static int card_reader_datecs_touch = 2131234498;
    public static int card_reader_datecs_v1 = 2131234499;
    public static int card_reader_datecs_v2_black = 2131234500;
    public static int card_reader_datecs_v2_ocean = 2131234501;
    public static int card_reader_datecs_v2_white = 2131234503;
    public static int card_reader_datecs_v3_black = 2131234504;
    public static int card_reader_datecs_v3_white = 2131234506;
}
