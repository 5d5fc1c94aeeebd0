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
        public static int generic_rectangle = 0x7f087102;
        public static int ic_action_remove = 0x7f087103;
        public static int ic_sumup_autoreceipt_email_illustration = 0x7f087104;
        public static int ic_sumup_autoreceipt_sms_illustration = 0x7f087105;
        public static int solo_tip_on_device = 0x7f087106;
        public static int sumup_card_red = 0x7f087107;
        public static int sumup_led_green = 0x7f087108;
        public static int sumup_pin_star = 0x7f087109;
        public static int sumup_vector_stop_automatic_receipts = 0x7f08710a;
        public static int generic_corner_rectangle = 0x7f087100;
        public static int sumup_vector_loading_placeholder = 0x7f087101;
        public static int sumup_vector_tx_failed = 0x7f086900;
        public static int air_homescreen = 0x7f086700;
        public static int air_lite_homescreen = 0x7f086701;
        public static int generic_circle = 0x7f086702;
        public static int ic_battery_0 = 0x7f086703;
        public static int ic_battery_100 = 0x7f086704;
        public static int ic_battery_25 = 0x7f086705;
        public static int ic_battery_50 = 0x7f086706;
        public static int ic_battery_75 = 0x7f086707;
        public static int ic_close_dark_grey = 0x7f086708;
        public static int ic_gray_dot = 0x7f086709;
        public static int ic_green_dot = 0x7f08670a;
        public static int payment_air_connected = 0x7f085300;
        public static int payment_air_lite_connected = 0x7f085301;
        public static int payment_air_lite_searching = 0x7f085302;
        public static int payment_air_searching = 0x7f085303;
        public static int payment_pinplus_bt_connected = 0x7f085304;
        public static int payment_three_g_connected = 0x7f085305;
        public static int payment_three_g_searching = 0x7f085306;
        public static int pin_plus_homescreen = 0x7f08670b;
        public static int pp_setup_bonding_confirm_air = 0x7f08670c;
        public static int pp_setup_scan_result_back_air = 0x7f08670d;
        public static int pp_setup_scan_result_back_gmx = 0x7f08670e;
        public static int pp_setup_scan_result_front = 0x7f08670f;
        public static int pp_setup_scan_result_front_air_lite = 0x7f086710;
        public static int setup_scan_result_back_three_g = 0x7f086711;
        public static int setup_scan_result_front_three_g = 0x7f086712;
        public static int solo_connected = 0x7f085307;
        public static int solo_homescreen = 0x7f086713;
        public static int solo_searching = 0x7f085308;
        public static int solo_setup_scan_result_back = 0x7f086714;
        public static int solo_setup_scan_result_front = 0x7f086715;
        public static int solo_ul_connected = 0x7f085309;
        public static int solo_ul_connecting = 0x7f08530a;
        public static int solo_ul_homescreen = 0x7f086716;
        public static int solo_ul_setup_scan_result_back = 0x7f086717;
        public static int solo_ul_setup_scan_result_front = 0x7f086718;
        public static int sumup_reader_off_and_unplugged = 0x7f086719;
        public static int sumup_reset_reader = 0x7f08671a;
        public static int sumup_reset_reader_confirmation = 0x7f08671b;
        public static int sumup_setup_please_wait = 0x7f08671c;
        public static int sumup_vector_air_reader_not_found = 0x7f08671d;
        public static int sumup_vector_bluetooth = 0x7f08671e;
        public static int sumup_vector_bt_reset_mobile_device = 0x7f08671f;
        public static int sumup_vector_connected = 0x7f086720;
        public static int sumup_vector_setup_failed = 0x7f086721;
        public static int sumup_vector_support = 0x7f086722;
        public static int sumup_vector_warning = 0x7f086723;
        public static int three_g_homescreen = 0x7f086724;
        public static int vector_ic_card_reader_bluetooth = 0x7f086725;
        public static int vector_sumup_logo = 0x7f086726;

        private drawable() {
        }
    }

    public static final class id {
        public static int manual_entry_card_number = 0x7f0b7400;
        public static int manual_entry_pay_button = 0x7f0b7401;
        public static int auto_receipt_button_layout = 0x7f0b7104;
        public static int auto_receipt_description = 0x7f0b7105;
        public static int auto_receipt_description_holder = 0x7f0b7106;
        public static int auto_receipt_info_holder = 0x7f0b7107;
        public static int auto_receipt_sent_image = 0x7f0b7108;
        public static int auto_receipt_state = 0x7f0b7109;
        public static int auto_receipts_description_card = 0x7f0b710a;
        public static int auto_receipts_privacy_policy_description = 0x7f0b710b;
        public static int auto_receipts_progress = 0x7f0b710c;
        public static int auto_receipts_toggle = 0x7f0b710d;
        public static int battery_fill_level = 0x7f0b710e;
        public static int battery_level = 0x7f0b710f;
        public static int battery_level_layout = 0x7f0b7110;
        public static int btn_stop_auto_receipts = 0x7f0b7111;
        public static int business_name = 0x7f0b7112;
        public static int button_confirm = 0x7f0b7113;
        public static int button_legal_text_close_terms = 0x7f0b7114;
        public static int card_reader_overlay = 0x7f0b7115;
        public static int card_reader_pinplus_battery_warning = 0x7f0b7116;
        public static int card_reader_pinplus_battery_warning_indicator = 0x7f0b7117;
        public static int card_reader_status_image = 0x7f0b7118;
        public static int card_scheme = 0x7f0b7119;
        public static int cc_number = 0x7f0b711a;
        public static int checkout_items_amount = 0x7f0b711b;
        public static int checkout_title = 0x7f0b711c;
        public static int checkout_toolbar = 0x7f0b711d;
        public static int checkout_total_amount = 0x7f0b711e;
        public static int content_container = 0x7f0b711f;
        public static int group_card_reader = 0x7f0b7120;
        public static int layout_legal_text = 0x7f0b7121;
        public static int layout_long_legal_text = 0x7f0b7122;
        public static int layout_success_overlay = 0x7f0b7123;
        public static int legal_text = 0x7f0b7124;
        public static int long_legal_text = 0x7f0b7125;
        public static int low_battery_warning = 0x7f0b7126;
        public static int manual_entry_btn = 0x7f0b7127;
        public static int menu_troubleshooting = 0x7f0b7128;
        public static int parcelados_amount = 0x7f0b7129;
        public static int print = 0x7f0b712a;
        public static int reader_instruction = 0x7f0b712b;
        public static int receipt_btn_done = 0x7f0b712c;
        public static int receipt_btn_send = 0x7f0b712d;
        public static int receipt_btn_skip = 0x7f0b712e;
        public static int receipt_button_layout = 0x7f0b712f;
        public static int receipt_email = 0x7f0b7130;
        public static int receipt_phone = 0x7f0b7131;
        public static int root_container = 0x7f0b7132;
        public static int root_view = 0x7f0b7133;
        public static int share = 0x7f0b7134;
        public static int short_legal_text = 0x7f0b7135;
        public static int signature_menu_cancel = 0x7f0b7136;
        public static int signature_widget_view = 0x7f0b7137;
        public static int tab_layout = 0x7f0b7138;
        public static int tv_privacy_policy_link = 0x7f0b7139;
        public static int tv_privacy_policy_rules = 0x7f0b713a;
        public static int unsubscribe_failed_notification_toast = 0x7f0b713b;
        public static int unsubscribe_success_notification_toast = 0x7f0b713c;
        public static int view_pager = 0x7f0b713d;
        public static int visa_payment_btn = 0x7f0b713e;
        public static int info_label = 0x7f0b7100;
        public static int list_options = 0x7f0b7101;
        public static int option_layout = 0x7f0b7102;
        public static int tv_section_title = 0x7f0b7103;
        public static int application_name = 0x7f0b6905;
        public static int applications_list = 0x7f0b6906;
        public static int button_cancel = 0x7f0b018b;
        public static int empty_list_notice = 0x7f0b6907;
        public static int info_panel_text = 0x7f0b6908;
        public static int btn_secondary = 0x7f0b0169;
        public static int divider = 0x7f0b4e17;
        public static int fail_image = 0x7f0b6900;
        public static int first_message = 0x7f0b6901;
        public static int progress_wait_for_server = 0x7f0b6902;
        public static int second_message = 0x7f0b6903;
        public static int transaction_status = 0x7f0b6904;
        public static int btn_close = 0x7f0b6700;
        public static int btn_footer = 0x7f0b6701;
        public static int btn_forgot_password = 0x7f0b5300;
        public static int btn_fw_update = 0x7f0b6702;
        public static int btn_log_in = 0x7f0b5301;
        public static int btn_primary = 0x7f0b0166;
        public static int btn_sign_up = 0x7f0b5302;
        public static int btn_toggle_bt = 0x7f0b6703;
        public static int card_basic = 0x7f0b6704;
        public static int card_detailed = 0x7f0b6705;
        public static int circle_progress = 0x7f0b6706;
        public static int container_activation_code = 0x7f0b6707;
        public static int container_animation = 0x7f0b6708;
        public static int container_attribute_five = 0x7f0b6709;
        public static int container_auto_login = 0x7f0b5303;
        public static int container_buttons = 0x7f0b670a;
        public static int container_dots = 0x7f0b670b;
        public static int container_header = 0x7f0b670c;
        public static int container_info = 0x7f0b670d;
        public static int container_instructions = 0x7f0b670e;
        public static int container_login = 0x7f0b5304;
        public static int container_pinplus_back = 0x7f0b670f;
        public static int container_state = 0x7f0b6710;
        public static int divider_details = 0x7f0b6711;
        public static int email = 0x7f0b5305;
        public static int fragment_container = 0x7f0b6742;
        public static int group_activation_code = 0x7f0b673d;
        public static int group_reader_fw_update = 0x7f0b6712;
        public static int guideline_left = 0x7f0b6713;
        public static int guideline_right = 0x7f0b6714;
        public static int iv_icon = 0x7f0b041c;
        public static int iv_logo = 0x7f0b673e;
        public static int iv_option_checkmark = 0x7f0b6715;
        public static int iv_option_image = 0x7f0b6716;
        public static int iv_pinplus_back = 0x7f0b6717;
        public static int iv_pinplus_background = 0x7f0b6718;
        public static int iv_pinplus_front = 0x7f0b6719;
        public static int iv_reader_icon = 0x7f0b671a;
        public static int iv_state = 0x7f0b671b;
        public static int iv_status = 0x7f0b671c;
        public static int linearLayout2 = 0x7f0b671d;
        public static int loading_activation_code = 0x7f0b673f;
        public static int loading_connect = 0x7f0b671e;
        public static int loading_indicator = 0x7f0b671f;
        public static int login_spinner = 0x7f0b5306;
        public static int menu_wifi_setting = 0x7f0b5307;
        public static int option_card_view = 0x7f0b6720;
        public static int pager = 0x7f0b6721;
        public static int password = 0x7f0b5308;
        public static int primary_tile_container = 0x7f0b6722;
        public static int reset_bt_recycler_view = 0x7f0b6723;
        public static int secondary_tile_container = 0x7f0b6724;
        public static int setup_pager = 0x7f0b6725;
        public static int sign_up_text = 0x7f0b5309;
        public static int slide_image = 0x7f0b6726;
        public static int slide_subtitle = 0x7f0b6727;
        public static int slide_title = 0x7f0b6728;
        public static int toggle_group = 0x7f0b6729;
        public static int toggle_reader_payments = 0x7f0b672a;
        public static int tv_activation_code = 0x7f0b6740;
        public static int tv_activation_title = 0x7f0b6741;
        public static int tv_attribute_five = 0x7f0b672b;
        public static int tv_attribute_four = 0x7f0b672c;
        public static int tv_attribute_one = 0x7f0b672d;
        public static int tv_attribute_three = 0x7f0b672e;
        public static int tv_attribute_two = 0x7f0b672f;
        public static int tv_auto_email = 0x7f0b530a;
        public static int tv_contact_support = 0x7f0b6730;
        public static int tv_header_primary = 0x7f0b6731;
        public static int tv_header_secondary = 0x7f0b6732;
        public static int tv_option_name = 0x7f0b6733;
        public static int tv_optional_support = 0x7f0b6734;
        public static int tv_overlay = 0x7f0b6735;
        public static int tv_reader_title = 0x7f0b6736;
        public static int tv_reboot_phone = 0x7f0b6737;
        public static int tv_replace_batteries = 0x7f0b6738;
        public static int tv_reset_reader = 0x7f0b6739;
        public static int tv_state = 0x7f0b673a;
        public static int tv_status = 0x7f0b673b;
        public static int tv_subtitle = 0x7f0b673c;
        public static int tv_title = 0x7f0b0a6c;
        public static int wrapper_email = 0x7f0b530b;
        public static int wrapper_password = 0x7f0b530c;

        private id() {
        }
    }

    public static final class layout {
        public static int sumup_fragment_manual_entry = 0x7f0e7400;
        public static int sumup_action_bar_item_troubleshooting = 0x7f0e7101;
        public static int sumup_activity_auto_receipt_settings = 0x7f0e7102;
        public static int sumup_activity_carder_reader_payment = 0x7f0e7103;
        public static int sumup_fragment_read_card = 0x7f0e7104;
        public static int sumup_fragment_signature_view = 0x7f0e7105;
        public static int sumup_fragment_tx_success = 0x7f0e7106;
        public static int sumup_fragment_list_selection = 0x7f0e7100;
        public static int sumup_adapter_application = 0x7f0e6901;
        public static int sumup_fragment_application_selection = 0x7f0e6902;
        public static int sumup_fragment_tx_failed = 0x7f0e6900;
        public static int sumup_activation_code = 0x7f0e6712;
        public static int sumup_activity_auth_login = 0x7f0e5300;
        public static int sumup_activity_card_reader_page = 0x7f0e6700;
        public static int sumup_activity_login = 0x7f0e5301;
        public static int sumup_button_close = 0x7f0e6701;
        public static int sumup_button_setup_primary = 0x7f0e6702;
        public static int sumup_button_setup_secondary = 0x7f0e6703;
        public static int sumup_card_reader_basic = 0x7f0e6704;
        public static int sumup_card_reader_detailed = 0x7f0e6705;
        public static int sumup_fragment_container_transparent = 0x7f0e6706;
        public static int sumup_fragment_pinplus_overlay_page = 0x7f0e6707;
        public static int sumup_fragment_setup = 0x7f0e6708;
        public static int sumup_instruction_air_reader_reset = 0x7f0e6709;
        public static int sumup_instruction_bt_scan = 0x7f0e670a;
        public static int sumup_instruction_bt_toggle = 0x7f0e670b;
        public static int sumup_instruction_firmware_update_progress = 0x7f0e670c;
        public static int sumup_instruction_generic_status = 0x7f0e670d;
        public static int sumup_instruction_home_reset_bt = 0x7f0e670e;
        public static int sumup_instruction_reboot_phone = 0x7f0e670f;
        public static int sumup_instruction_setup_pager = 0x7f0e6710;
        public static int sumup_slide_three_fifths = 0x7f0e6711;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_tx_success = 0x7f107100;
        public static int signature = 0x7f107101;
        public static int troubleshooting = 0x7f107102;
        public static int menu_login = 0x7f105300;

        private menu() {
        }
    }

    public static final class plurals {
        public static int sumup_checkout_items = 0x7f126900;

        private plurals() {
        }
    }

    public static final class string {
        public static int sumup_manual_entry_card_number_hint = 0x7f147400;
        public static int sumup_manual_entry_pay = 0x7f147401;
        public static int sumup_manual_entry_card_number_missing = 0x7f147402;
        public static int sumup_manual_entry_failed = 0x7f147403;
        public static int sumup_autoreceipt_customer_credentials_error = 0x7f147100;
        public static int sumup_autoreceipt_label_sent = 0x7f147101;
        public static int sumup_autoreceipt_off_text = 0x7f147102;
        public static int sumup_autoreceipt_on_text = 0x7f147103;
        public static int sumup_autoreceipt_privacy_policy_link = 0x7f147104;
        public static int sumup_autoreceipt_privacy_policy_text = 0x7f147105;
        public static int sumup_autoreceipt_rules_link = 0x7f147106;
        public static int sumup_autoreceipt_rules_text = 0x7f147107;
        public static int sumup_autoreceipt_stop_alert_body = 0x7f147108;
        public static int sumup_autoreceipt_stop_alert_btn_cancel = 0x7f147109;
        public static int sumup_autoreceipt_stop_alert_btn_destructive = 0x7f14710a;
        public static int sumup_autoreceipt_stop_alert_title = 0x7f14710b;
        public static int sumup_bluetooth_permission_request_text = 0x7f14710c;
        public static int sumup_card_checkout_insert_and_turn_on_card_reader = 0x7f14710d;
        public static int sumup_checkout_power_on_reader = 0x7f14710e;
        public static int sumup_geolocation_unavailable_title = 0x7f14710f;
        public static int sumup_l10n_card_checkout_checking_device = 0x7f147110;
        public static int sumup_l10n_print_failed_image_unavailable = 0x7f147111;
        public static int sumup_reader_connecting_text = 0x7f147112;
        public static int sumup_reader_connecting_title = 0x7f147113;
        public static int sumup_reader_payment = 0x7f147114;
        public static int sumup_reader_payment_cancelled = 0x7f147115;
        public static int sumup_receipt_request_failed = 0x7f147116;
        public static int sumup_receipt_title_send_receipt = 0x7f147117;
        public static int sumup_setting_image_folder = 0x7f147118;
        public static int sumup_signature_in_parcelados = 0x7f147119;
        public static int sumup_tipping = 0x7f14711a;
        public static int sumup_tipping_signature_including_tip_hint = 0x7f14711b;
        public static int sumup_tx_cancel_on_solo = 0x7f14711c;
        public static int sumup_tx_cancel_power_off = 0x7f14711d;
        public static int sumup_waiting_reader_action = 0x7f14711e;
        public static int sumup_app_update_required_title = 0x7f146902;
        public static int sumup_btn_dismiss = 0x7f146903;
        public static int sumup_btn_update = 0x7f146904;
        public static int sumup_connection_lost = 0x7f146905;
        public static int sumup_l10n_payment_failure = 0x7f146906;
        public static int sumup_solo_app_update_message = 0x7f146907;
        public static int sumup_transaction_cancelled_card_not_charged = 0x7f146908;
        public static int sumup_transaction_cancelled_generic = 0x7f146909;
        public static int sumup_transaction_cancelled_reader_error = 0x7f14690a;
        public static int sumup_transaction_cancelled_reader_error_detail = 0x7f14690b;
        public static int sumup_transaction_connection_lost = 0x7f14690c;
        public static int sumup_transaction_message_checking_status = 0x7f14690d;
        public static int sumup_transaction_not_processed_desc = 0x7f14690e;
        public static int sumup_transaction_not_processed_details = 0x7f14690f;
        public static int sumup_transaction_unexpected_response = 0x7f146910;
        public static int sumup_cancel_pending_payment_title = 0x7f146900;
        public static int sumup_cancel_pending_payment_message = 0x7f146901;
        public static int sumup_bt_reset_air_message = 0x7f146700;
        public static int sumup_bt_reset_mobile_description = 0x7f146701;
        public static int sumup_bt_reset_option_phone = 0x7f146702;
        public static int sumup_bt_reset_option_reader = 0x7f146703;
        public static int sumup_bt_reset_option_tablet = 0x7f146704;
        public static int sumup_btn_call_support = 0x7f146705;
        public static int sumup_btn_cancel = 0x7f144e1d;
        public static int sumup_btn_connect = 0x7f146706;
        public static int sumup_btn_done = 0x7f1406e9;
        public static int sumup_btn_later = 0x7f146707;
        public static int sumup_btn_next = 0x7f146708;
        public static int sumup_btn_no = 0x7f146709;
        public static int sumup_btn_ok = 0x7f145300;
        public static int sumup_btn_previous = 0x7f14670a;
        public static int sumup_btn_rescan = 0x7f14670b;
        public static int sumup_btn_retry = 0x7f145301;
        public static int sumup_btn_yes = 0x7f14670c;
        public static int sumup_button_retry = 0x7f14670d;
        public static int sumup_card_reader_battery_level_percentage = 0x7f14670e;
        public static int sumup_card_reader_error_dialog_positive = 0x7f144e1e;
        public static int sumup_card_reader_error_dialog_title = 0x7f144e1f;
        public static int sumup_card_reader_not_saved_body = 0x7f14670f;
        public static int sumup_card_reader_not_saved_title = 0x7f146710;
        public static int sumup_card_reader_not_saved_title_br = 0x7f146711;
        public static int sumup_card_reader_setting_enable_generic = 0x7f146712;
        public static int sumup_card_reader_setting_enable_generic_br = 0x7f146713;
        public static int sumup_card_reader_setting_enable_subtitle = 0x7f146714;
        public static int sumup_checking_firmware_info = 0x7f146715;
        public static int sumup_confirm_pairing_air = 0x7f146716;
        public static int sumup_downloading_firmware = 0x7f146717;
        public static int sumup_err_no_recent_geo_location_received = 0x7f146718;
        public static int sumup_error = 0x7f145302;
        public static int sumup_error_io = 0x7f145303;
        public static int sumup_firmware_update_available = 0x7f146740;
        public static int sumup_firmware_update_canceled = 0x7f146719;
        public static int sumup_firmware_update_mandatory_by = 0x7f146741;
        public static int sumup_grant_usb_permission = 0x7f14671a;
        public static int sumup_help = 0x7f14671b;
        public static int sumup_identity_login_error_generic_message = 0x7f145304;
        public static int sumup_identity_login_error_session_expired_message = 0x7f145305;
        public static int sumup_identity_login_location_permission_denied_message = 0x7f145306;
        public static int sumup_identity_migration_to_auth_login_message_content = 0x7f145307;
        public static int sumup_identity_migration_to_auth_login_message_title = 0x7f145308;
        public static int sumup_l10n_app_processing = 0x7f14671c;
        public static int sumup_l10n_order_hint_custom_item = 0x7f145309;
        public static int sumup_login_btn_log_in = 0x7f14530a;
        public static int sumup_login_error_email_invalid = 0x7f14530b;
        public static int sumup_login_error_email_missing = 0x7f14530c;
        public static int sumup_login_error_password_missing = 0x7f14530d;
        public static int sumup_login_failed_message = 0x7f14530e;
        public static int sumup_login_failed_title = 0x7f14530f;
        public static int sumup_login_session_expired = 0x7f145310;
        public static int sumup_merchant_activation_code_title = 0x7f14671d;
        public static int sumup_mobile_device_not_btle_capable = 0x7f146742;
        public static int sumup_no_solo_usb_device = 0x7f146743;
        public static int sumup_no_usb_device = 0x7f14671e;
        public static int sumup_pairing_in_notification_bar = 0x7f14671f;
        public static int sumup_pax_setup_add_terminal = 0x7f146720;
        public static int sumup_phone = 0x7f146744;
        public static int sumup_please_wait = 0x7f146721;
        public static int sumup_please_wait_connecting = 0x7f146722;
        public static int sumup_pos_lite = 0x7f146746;
        public static int sumup_pp_btn_fw_abort = 0x7f146723;
        public static int sumup_pp_setup_charge_batteries = 0x7f146724;
        public static int sumup_pp_setup_check_power = 0x7f146725;
        public static int sumup_pp_setup_connected = 0x7f146726;
        public static int sumup_pp_setup_connection_failed = 0x7f146727;
        public static int sumup_pp_setup_connection_failed_no_support = 0x7f146728;
        public static int sumup_pp_setup_firmware_cancel_sure = 0x7f146729;
        public static int sumup_pp_setup_firmware_update_installing = 0x7f14672a;
        public static int sumup_pp_setup_firmware_update_minutes_remaining = 0x7f14672b;
        public static int sumup_pp_setup_firmware_update_one_minute_remaining = 0x7f14672c;
        public static int sumup_pp_setup_help_bt_toggle_button = 0x7f14672d;
        public static int sumup_pp_setup_help_optional_support = 0x7f14672e;
        public static int sumup_pp_setup_help_reboot_device = 0x7f14672f;
        public static int sumup_pp_setup_multiple_devices = 0x7f146730;
        public static int sumup_pp_setup_searching = 0x7f146731;
        public static int sumup_pp_setup_select_bt_device = 0x7f146732;
        public static int sumup_pp_setup_text_firmware_update_failed = 0x7f146733;
        public static int sumup_pp_setup_text_firmware_update_ongoing = 0x7f146734;
        public static int sumup_reader_attribute_unknown = 0x7f145311;
        public static int sumup_reader_not_found_message = 0x7f146735;
        public static int sumup_reader_off_and_unplugged_message = 0x7f146736;
        public static int sumup_reader_off_and_unplugged_title = 0x7f146737;
        public static int sumup_reset_reader_confirmation_message = 0x7f146738;
        public static int sumup_reset_reader_confirmation_title = 0x7f146739;
        public static int sumup_reset_reader_title = 0x7f14673a;
        public static int sumup_saved_reader_home_item_status_is_inactive = 0x7f14673b;
        public static int sumup_saved_reader_home_item_status_is_ready = 0x7f14673c;
        public static int sumup_service_unavailable_message = 0x7f145312;
        public static int sumup_service_unavailable_title = 0x7f145313;
        public static int sumup_tablet = 0x7f146745;
        public static int sumup_turn_on_usb_from_reader = 0x7f14673d;
        public static int sumup_update_solo_message = 0x7f14673e;
        public static int sumup_update_solo_title = 0x7f14673f;

        private string() {
        }
    }

    public static final class style {
        public static int SumUpTextHeadline_1 = 0x7f156700;
        public static int SumUpTheme_NoActionBar = 0x7f155300;

        private style() {
        }
    }

    public static final class animator {
        public static int card_flip_right_in = 0x7f026700;
        public static int card_flip_right_out = 0x7f026701;

        private animator() {
        }
    }

    public static final class anim {
        public static int tween = 0x7f017100;
        public static int zoom_in = 0x7f017101;

        private anim() {
        }
    }

    public static final class attr {
        public static int sumupColorBackground = 0x7f047100;
        public static int sumUpColorTxCancelledBackground = 0x7f046900;
        public static int colorPrimary = 0x7f046700;
        public static int sumupColorNotify = 0x7f046701;

        private attr() {
        }
    }

    public static final class dimen {
        public static int margin_2x = 0x7f077100;
        public static int slide_dot_margin = 0x7f076700;
        public static int slide_dot_margin_selected = 0x7f076701;
        public static int slide_dot_size = 0x7f076702;
        public static int slide_dot_size_selected = 0x7f076703;

        private dimen() {
        }
    }
}
