package com.torlatro.sdk.feature.cardreader.readers;

/**
 * Android resource ids for reader configuration, display and update notification texts. Resolve
 * them through resources; never hardcode their numbers.
 */
public abstract class R$string {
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
