package com.torlatro.sdk.feature.cardreader.readers.core;

public final class R {
    private R() {
    }

    /**
     * Android resource IDs for reader images; refer to them by field name, not by numeric value.
     */
    public static abstract class drawable {
        public static int card_reader_datecs_touch = 2131234498;
        public static int card_reader_datecs_v1 = 2131234499;
        public static int card_reader_datecs_v2_black = 2131234500;
        public static int card_reader_datecs_v2_ocean = 2131234501;
        public static int card_reader_datecs_v2_white = 2131234503;
        public static int card_reader_datecs_v3_black = 2131234504;
        public static int card_reader_datecs_v3_white = 2131234506;
    }

    /**
     * Android string resource IDs for reader names and display messages; use the fields, not the
     * numbers.
     */
    public static abstract class string {
        public static int card_reader_datecs_V1 = 2132017279;
        public static int card_reader_datecs_V2 = 2132017280;
        public static int card_reader_datecs_V3 = 2132017281;
        public static int card_reader_datecs_touch_V1 = 2132017282;
        public static int reader_display_card_ok = 2132018544;
        public static int reader_display_card_read = 2132018545;
        public static int reader_display_idle_mode = 2132018546;
    }

    /**
     * Android resource ID of the dynamic_translations XML resource.
     */
    public static abstract class xml {
        public static int dynamic_translations = 2132279299;
    }
}
