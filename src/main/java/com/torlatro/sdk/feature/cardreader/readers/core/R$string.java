package com.torlatro.sdk.feature.cardreader.readers.core;

/**
 * Android string resource IDs for reader names and display messages; use the fields, not the
 * numbers.
 */
public abstract class R$string {
    public static int card_reader_datecs_V1 = 2132017279;
    public static int card_reader_datecs_V2 = 2132017280;
    public static int card_reader_datecs_V3 = 2132017281;
    public static int card_reader_datecs_touch_V1 = 2132017282;
    public static int reader_display_card_ok = 2132018544;
    public static int reader_display_card_read = 2132018545;
    public static int reader_display_idle_mode = 2132018546;
}
