package com.torlatro.sdk.feature.cardreader.readers;

public final class R {
    private R() {
    }

    /**
     * Android resource id holder; reference the field rather than copying its number.
     */
    public static abstract class color {
        public static int borderAction = 2131099835;
    }

    public static abstract class drawable {
        /**
         * Android resource id for the reader update notification icon.
         */
        public static int reader_update_notification_icon = 2131237373;
    }

    /**
     * Android resource ids for reader configuration, display and update notification texts. Resolve
     * them through resources; never hardcode their numbers.
     */
    public static abstract class string {
        public static int reader_configuration_failed = 2132018542;
        public static int reader_configuration_network_error = 2132018543;
        public static int reader_display_reading_card = 2132018550;
        public static int reader_update_done_title = 2132018557;
        public static int reader_update_notification_description_done = 2132018559;
        public static int reader_update_notification_info_channel = 2132018560;
        public static int reader_update_notification_percentage = 2132018561;
        public static int reader_update_notification_reader_restarting = 2132018562;
        public static int reader_update_notification_title_progress = 2132018563;
    }
}
