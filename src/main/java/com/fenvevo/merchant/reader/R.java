package com.fenvevo.merchant.reader;

/**
 * The reader module's resources (the build's resource step links them into the app; the ids are
 * kept through res/values/public.xml). Only the resources that the module's built classes use.
 */
public final class R {
    private R() {
    }

    public static final class bool {
        public static int isTablet = 0x7f054e01;

        private bool() {
        }
    }

    public static final class drawable {
        public static int payment_air_connected = 0x7f085300;
        public static int payment_air_lite_connected = 0x7f085301;
        public static int payment_air_lite_searching = 0x7f085302;
        public static int payment_air_searching = 0x7f085303;
        public static int payment_pinplus_bt_connected = 0x7f085304;
        public static int payment_three_g_connected = 0x7f085305;
        public static int payment_three_g_searching = 0x7f085306;
        public static int solo_connected = 0x7f085307;
        public static int solo_searching = 0x7f085308;
        public static int solo_ul_connected = 0x7f085309;
        public static int solo_ul_connecting = 0x7f08530a;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_forgot_password = 0x7f0b5300;
        public static int btn_log_in = 0x7f0b5301;
        public static int btn_sign_up = 0x7f0b5302;
        public static int container_auto_login = 0x7f0b5303;
        public static int container_login = 0x7f0b5304;
        public static int email = 0x7f0b5305;
        public static int login_spinner = 0x7f0b5306;
        public static int menu_wifi_setting = 0x7f0b5307;
        public static int password = 0x7f0b5308;
        public static int sign_up_text = 0x7f0b5309;
        public static int tv_auto_email = 0x7f0b530a;
        public static int wrapper_email = 0x7f0b530b;
        public static int wrapper_password = 0x7f0b530c;

        private id() {
        }
    }

    public static final class layout {
        public static int sumup_activity_auth_login = 0x7f0e5300;
        public static int sumup_activity_login = 0x7f0e5301;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_login = 0x7f105300;

        private menu() {
        }
    }

    public static final class string {
        public static int sumup_btn_cancel = 0x7f144e1d;
        public static int sumup_btn_ok = 0x7f145300;
        public static int sumup_btn_retry = 0x7f145301;
        public static int sumup_error = 0x7f145302;
        public static int sumup_error_io = 0x7f145303;
        public static int sumup_identity_login_error_generic_message = 0x7f145304;
        public static int sumup_identity_login_error_session_expired_message = 0x7f145305;
        public static int sumup_identity_login_location_permission_denied_message = 0x7f145306;
        public static int sumup_identity_migration_to_auth_login_message_content = 0x7f145307;
        public static int sumup_identity_migration_to_auth_login_message_title = 0x7f145308;
        public static int sumup_l10n_order_hint_custom_item = 0x7f145309;
        public static int sumup_login_btn_log_in = 0x7f14530a;
        public static int sumup_login_error_email_invalid = 0x7f14530b;
        public static int sumup_login_error_email_missing = 0x7f14530c;
        public static int sumup_login_error_password_missing = 0x7f14530d;
        public static int sumup_login_failed_message = 0x7f14530e;
        public static int sumup_login_failed_title = 0x7f14530f;
        public static int sumup_login_session_expired = 0x7f145310;
        public static int sumup_reader_attribute_unknown = 0x7f145311;
        public static int sumup_service_unavailable_message = 0x7f145312;
        public static int sumup_service_unavailable_title = 0x7f145313;

        private string() {
        }
    }

    public static final class style {
        public static int SumUpTheme_NoActionBar = 0x7f155300;

        private style() {
        }
    }
}
