package eu.dalmedex.pretixpos;

public final class R {

  public static final class anim {
    public static int progress_anim = 0x7f01004f;

    private anim() {}
  }

  public static final class array {
    public static int preference_nfc_type = 0x7f030002;

    public static int preference_nfc_type_values = 0x7f030003;

    public static int receipt_cpl = 0x7f03000a;

    public static int receipt_width = 0x7f03000b;

    public static int settings_entries_cardpayment = 0x7f03000c;

    public static int settings_values_cardpayment = 0x7f03000d;

    public static int settings_values_ticketprinter_drivers = 0x7f03000e;

    public static int stripe_terminal_discovery_methods_entries = 0x7f03000f;

    public static int stripe_terminal_discovery_methods_values = 0x7f030010;

    private array() {}
  }

  public static final class attr {
    public static int passwordLength = 0x7f0405b1;

    private attr() {}
  }

  public static final class color {
    public static int black = 0x7f0600ba;

    public static int danger_light_background = 0x7f0600f6;

    public static int dialog_background_scrim = 0x7f06011d;

    public static int ic_launcher_background = 0x7f060147;

    public static int dalmedex_brand_background = 0x7f060501;

    public static int dalmedex_brand_blue = 0x7f060502;

    public static int dalmedex_brand_dark = 0x7f060503;

    public static int dalmedex_brand_green = 0x7f060504;

    public static int dalmedex_brand_light = 0x7f060505;

    public static int dalmedex_brand_lightgrey = 0x7f060506;

    public static int dalmedex_brand_orange = 0x7f060507;

    public static int dalmedex_brand_red = 0x7f060508;

    public static int scan_result_attention = 0x7f0605ba;

    public static int scan_result_attention_alternate = 0x7f0605bb;

    public static int scan_result_err = 0x7f0605bc;

    public static int scan_result_ok = 0x7f0605bd;

    public static int scan_result_unknown = 0x7f0605be;

    public static int scan_result_warn = 0x7f0605bf;

    public static int search_result_highlight = 0x7f0605c0;

    public static int text_color = 0x7f060667;

    public static int text_muted = 0x7f06066e;

    public static int transparent = 0x7f060681;

    public static int viewfinder_border = 0x7f06069d;

    public static int viewfinder_mask = 0x7f06069e;

    public static int white = 0x7f0606a7;

    private color() {}
  }

  public static final class dimen {
    public static int activity_csb60terminal_payment_font_size = 0x7f070052;

    public static int activity_csb60terminal_payment_icon_size = 0x7f070053;

    public static int activity_horizontal_margin = 0x7f070054;

    public static int activity_successful_sale_check_size = 0x7f070055;

    public static int activity_successful_sale_header_size = 0x7f070056;

    public static int activity_vertical_margin = 0x7f070057;

    public static int camera_height = 0x7f070091;

    public static int customerdisplay_text_size_large = 0x7f0700b6;

    public static int default_card_corners = 0x7f0700b8;

    public static int default_dialog_corners = 0x7f0700b9;

    public static int dialog_minwidth = 0x7f0700f5;

    public static int dialog_payment_maxwidth = 0x7f0700f6;

    public static int event_name_length = 0x7f070104;

    public static int keyboard_button_padding = 0x7f070175;

    public static int keyboard_button_ripple_padding = 0x7f070176;

    public static int keyboard_button_text_size = 0x7f070177;

    public static int receipt_qr_width_percent = 0x7f070550;

    public static int sale_dialog_border = 0x7f070553;

    public static int sale_dialog_min_width = 0x7f070554;

    public static int temporary_receipt_margintop = 0x7f070649;

    public static int temporary_receipt_maxwidth = 0x7f07064a;

    private dimen() {}
  }

  public static final class drawable {
    public static int calendar_selected_day = 0x7f080ec0;

    public static int ic_add_black_24dp = 0x7f081031;

    public static int ic_arrow_drop_down_white_24dp = 0x7f081035;

    public static int ic_arrow_forward_24dp = 0x7f081036;

    public static int ic_attach_email_24 = 0x7f08103b;

    public static int ic_backspace_black_24dp = 0x7f08103d;

    public static int ic_badge_black_24 = 0x7f08103e;

    public static int ic_badge_edit_black_24 = 0x7f08103f;

    public static int ic_ballot_black_24 = 0x7f081040;

    public static int ic_bug_report_black_24 = 0x7f081050;

    public static int ic_calculate_black_24 = 0x7f081054;

    public static int ic_card_black_16dp = 0x7f08105c;

    public static int ic_card_black_24dp = 0x7f08105d;

    public static int ic_card_giftcard_white_24dp = 0x7f08105e;

    public static int ic_card_white_24dp = 0x7f08105f;

    public static int ic_cash_black_24dp = 0x7f081060;

    public static int ic_check_black_24dp = 0x7f081064;

    public static int ic_check_circle_white_24dp = 0x7f081065;

    public static int ic_check_green_24dp = 0x7f081066;

    public static int ic_chip_black_24 = 0x7f08106f;

    public static int ic_clean_24dp = 0x7f081073;

    public static int ic_clear_black_24dp = 0x7f081075;

    public static int ic_clear_white_24dp = 0x7f081076;

    public static int ic_delete_forever_24dp = 0x7f08107b;

    public static int ic_discount_percent_16dp = 0x7f08107c;

    public static int ic_edit_black_14dp = 0x7f08107d;

    public static int ic_export_dark_24dp = 0x7f081085;

    public static int ic_export_white_24dp = 0x7f081086;

    public static int ic_files_white_24dp = 0x7f081087;

    public static int ic_flag_black_24 = 0x7f081088;

    public static int ic_gavel_black_24 = 0x7f08108a;

    public static int ic_grid_view_black_24 = 0x7f08108d;

    public static int ic_handyman_24 = 0x7f08108e;

    public static int ic_inbox_24 = 0x7f081097;

    public static int ic_info_black_24 = 0x7f081099;

    public static int ic_launcher_foreground = 0x7f08109d;

    public static int ic_logo = 0x7f08109e;

    public static int ic_logo_pos = 0x7f08109f;

    public static int ic_paypal = 0x7f0810ae;

    public static int ic_percent_24dp = 0x7f0810af;

    public static int ic_phonelink_off_24 = 0x7f0810b2;

    public static int ic_plus_one_24dp = 0x7f0810b4;

    public static int ic_popup_plus_24dp = 0x7f0810b5;

    public static int ic_print_black_24dp = 0x7f0810b7;

    public static int ic_print_white_24dp = 0x7f0810b8;

    public static int ic_qr_code_2_black_24dp = 0x7f0810bb;

    public static int ic_qr_code_scanner_dark_24 = 0x7f0810bd;

    public static int ic_qr_code_scanner_white_24 = 0x7f0810be;

    public static int ic_receipt_black_24 = 0x7f0810bf;

    public static int ic_receipt_long_24 = 0x7f0810c0;

    public static int ic_remove_black_24dp = 0x7f0810c1;

    public static int ic_science_black_24 = 0x7f0814e1;

    public static int ic_sd_card_white_24 = 0x7f0814e2;

    public static int ic_search_dark_24dp = 0x7f0814e5;

    public static int ic_search_white_24dp = 0x7f0814e6;

    public static int ic_settings_black_24dp = 0x7f0814e7;

    public static int ic_signal_wifi_off_orange_24 = 0x7f0814e9;

    public static int ic_star_24dp = 0x7f0814ec;

    public static int ic_stop_24 = 0x7f0814ef;

    public static int ic_sync_black_24 = 0x7f0814f4;

    public static int ic_sync_white_24 = 0x7f0814f5;

    public static int ic_tag_16 = 0x7f0814f7;

    public static int ic_tag_white_24 = 0x7f0814f8;

    public static int ic_ticket_black_24 = 0x7f0814fc;

    public static int ic_warning_red_24dp = 0x7f081500;

    public static int logo_white = 0x7f081514;

    public static int monitor_24dp = 0x7f08152b;

    public static int outline_clock_loader_10_24 = 0x7f081981;

    public static int preference_bg_danger = 0x7f0819ee;

    public static int preference_red_border = 0x7f0819f0;

    public static int progress = 0x7f0819f1;

    public static int progress_anim = 0x7f0819f2;

    public static int validation_error_bg = 0x7f081dcc;

    private drawable() {}
  }

  public static final class id {
    public static int ScrollView1 = 0x7f0b0026;

    public static int aboutText = 0x7f0b0032;

    public static int action_balance = 0x7f0b005f;

    public static int action_close = 0x7f0b0069;

    public static int action_closings = 0x7f0b006a;

    public static int action_drawer = 0x7f0b006e;

    public static int action_export = 0x7f0b006f;

    public static int action_funds_in = 0x7f0b0070;

    public static int action_funds_out = 0x7f0b0071;

    public static int action_giftcard = 0x7f0b0072;

    public static int action_last_orders = 0x7f0b0074;

    public static int action_last_receipts = 0x7f0b0075;

    public static int action_logout = 0x7f0b0076;

    public static int action_nfc_encode = 0x7f0b007d;

    public static int action_null_receipt = 0x7f0b007e;

    public static int action_return = 0x7f0b007f;

    public static int action_scan = 0x7f0b0080;

    public static int action_search = 0x7f0b0081;

    public static int action_settings = 0x7f0b0082;

    public static int action_toggle_pending = 0x7f0b0084;

    public static int action_tse_rescue = 0x7f0b0085;

    public static int activity_closing_list = 0x7f0b0c21;

    public static int activity_operation_input = 0x7f0b00a2;

    public static int activity_operation_input_inner = 0x7f0b00a3;

    public static int activity_operation_return = 0x7f0b00a4;

    public static int activity_operation_scan = 0x7f0b00a5;

    public static int activity_successful_closing = 0x7f0b00a8;

    public static int activity_successful_sale = 0x7f0b00a9;

    public static int amount = 0x7f0b00bf;

    public static int amount_text = 0x7f0b00cd;

    public static int appLogo = 0x7f0b00de;

    public static int appName = 0x7f0b00df;

    public static int barcode = 0x7f0b0117;

    public static int barrier = 0x7f0b0118;

    public static int bottom_bar = 0x7f0b0135;

    public static int btValidationClosing = 0x7f0b0148;

    public static int btValidationIgnore = 0x7f0b0149;

    public static int btValidationNullReceipt = 0x7f0b014a;

    public static int btValidationSettings = 0x7f0b014b;

    public static int btValidationSync = 0x7f0b014c;

    public static int bt_discount = 0x7f0b014d;

    public static int bt_fiscal_retry = 0x7f0b014e;

    public static int bt_giftcard = 0x7f0b014f;

    public static int bt_voucher = 0x7f0b0150;

    public static int btnCalendar = 0x7f0b0151;

    public static int btnNO = 0x7f0b0152;

    public static int btnOK = 0x7f0b0153;

    public static int btnOk = 0x7f0b0154;

    public static int btnRescue = 0x7f0b0155;

    public static int btn_minus = 0x7f0b015f;

    public static int btn_ok = 0x7f0b0c00;

    public static int btn_owner = 0x7f0b0163;

    public static int btn_plus = 0x7f0b0164;

    public static int btn_use_camera = 0x7f0b0171;

    public static int button = 0x7f0b0175;

    public static int button2 = 0x7f0b0176;

    public static int buttonCancel = 0x7f0b0177;

    public static int buttonOK = 0x7f0b0179;

    public static int buttonStep1 = 0x7f0b017b;

    public static int buttonStep1b = 0x7f0b017c;

    public static int buttonStep2 = 0x7f0b017d;

    public static int buttonStep3 = 0x7f0b017e;

    public static int buttonStep4 = 0x7f0b017f;

    public static int buttonStep5 = 0x7f0b0180;

    public static int buttonStep6 = 0x7f0b0181;

    public static int buttonStep7 = 0x7f0b0182;

    public static int button_cancelAll = 0x7f0b018c;

    public static int button_cancelOrder = 0x7f0b018d;

    public static int button_openOrder = 0x7f0b0195;

    public static int button_pay = 0x7f0b0196;

    public static int button_payOrder = 0x7f0b0197;

    public static int button_printBadges = 0x7f0b019a;

    public static int button_printReceipt = 0x7f0b019b;

    public static int button_printTickets = 0x7f0b019c;

    public static int button_refundOrder = 0x7f0b019d;

    public static int button_removeDiscount = 0x7f0b019e;

    public static int button_removeVoucher = 0x7f0b019f;

    public static int button_sync = 0x7f0b01a2;

    public static int cLayout = 0x7f0b01a3;

    public static int calendarView = 0x7f0b01a7;

    public static int cancel_image = 0x7f0b01ae;

    public static int cancel_text = 0x7f0b01af;

    public static int cardView = 0x7f0b01b1;

    public static int cash_image = 0x7f0b01ca;

    public static int cash_text = 0x7f0b01d0;

    public static int cbFccLogUploadConsent = 0x7f0b0c01;

    public static int checkBox = 0x7f0b01dd;

    public static int checkBox2 = 0x7f0b01de;

    public static int checkBox3 = 0x7f0b01df;

    public static int cl_fiscal_message = 0x7f0b01f2;

    public static int cl_open_seatingplan = 0x7f0b01f3;

    public static int cl_warning_message = 0x7f0b01f4;

    public static int confirm_image = 0x7f0b0209;

    public static int confirm_text = 0x7f0b020b;

    public static int container = 0x7f0b020f;

    public static int content = 0x7f0b0225;

    public static int countriesList = 0x7f0b0c02;

    public static int countries_list = 0x7f0b0236;

    public static int currentReceiptSlideUp = 0x7f0b023d;

    public static int dayText = 0x7f0b024a;

    public static int description = 0x7f0b025e;

    public static int detail_container = 0x7f0b0266;

    public static int document_id = 0x7f0b0287;

    public static int document_id_text = 0x7f0b0288;

    public static int errorMessage = 0x7f0b02c1;

    public static int error_msg = 0x7f0b02c6;

    public static int etCode = 0x7f0b0c03;

    public static int et_code = 0x7f0b02cf;

    public static int eventDate = 0x7f0b02d0;

    public static int eventListContainer = 0x7f0b02d1;

    public static int eventListInclude = 0x7f0b02d2;

    public static int eventName = 0x7f0b02d3;

    public static int eventSwitch = 0x7f0b02d4;

    public static int eventSwitchIcon = 0x7f0b02d5;

    public static int events_list = 0x7f0b02d6;

    public static int flow = 0x7f0b032e;

    public static int flow_bottom = 0x7f0b032f;

    public static int flow_diff = 0x7f0b0330;

    public static int flow_input = 0x7f0b0331;

    public static int flow_theoretical = 0x7f0b0332;

    public static int flow_top = 0x7f0b0333;

    public static int flow_voucher = 0x7f0b0334;

    public static int fragment_order_detail = 0x7f0b033f;

    public static int fragment_receipt_detail = 0x7f0b0340;

    public static int frameLayout2 = 0x7f0b0342;

    public static int frameLayout_error = 0x7f0b0343;

    public static int frameLayout_icon = 0x7f0b0344;

    public static int frameView = 0x7f0b0345;

    public static int gap1 = 0x7f0b034c;

    public static int gap2 = 0x7f0b034d;

    public static int guideline_middle = 0x7f0b0c04;

    public static int headerBackground = 0x7f0b0389;

    public static int headerText = 0x7f0b038b;

    public static int heading = 0x7f0b0394;

    public static int iBPlusOne = 0x7f0b03a7;

    public static int iBQty = 0x7f0b03a8;

    public static int iVFreePrice = 0x7f0b03a9;

    public static int icon_frame = 0x7f0b03ad;

    public static int identification = 0x7f0b03b1;

    public static int identification_text = 0x7f0b03b2;

    public static int imageButton = 0x7f0b03be;

    public static int imageButton_cancelAll = 0x7f0b03bf;

    public static int imageView = 0x7f0b03c0;

    public static int imageView10 = 0x7f0b03c1;

    public static int imageView2 = 0x7f0b03c2;

    public static int imageView3 = 0x7f0b03c3;

    public static int imageView4 = 0x7f0b03c4;

    public static int imageView5 = 0x7f0b03c5;

    public static int imageView6 = 0x7f0b03c6;

    public static int imageView7 = 0x7f0b03c7;

    public static int imageView8 = 0x7f0b03c8;

    public static int imageViewFreePrice = 0x7f0b03c9;

    public static int imageView_cancel = 0x7f0b03ca;

    public static int imageView_qr_code = 0x7f0b03cb;

    public static int input_first = 0x7f0b03e5;

    public static int input_last = 0x7f0b03e6;

    public static int input_new = 0x7f0b03e8;

    public static int input_old = 0x7f0b03e9;

    public static int input_pin = 0x7f0b03ea;

    public static int input_puk = 0x7f0b03eb;

    public static int input_token = 0x7f0b03ec;

    public static int input_uri = 0x7f0b03ed;

    public static int issuer = 0x7f0b0404;

    public static int issuer_text = 0x7f0b0405;

    public static int ivPrint = 0x7f0b0413;

    public static int ivStatusFailed = 0x7f0b0414;

    public static int ivStatusOK = 0x7f0b0415;

    public static int iv_customer = 0x7f0b041a;

    public static int iv_izettleqrc = 0x7f0b041e;

    public static int iv_payout = 0x7f0b0428;

    public static int iv_signature = 0x7f0b0c06;

    public static int iv_takeover = 0x7f0b0430;

    public static int iv_topup = 0x7f0b0431;

    public static int iv_use = 0x7f0b0432;

    public static int keyboardButtonView0 = 0x7f0b0452;

    public static int keyboardButtonView00 = 0x7f0b0453;

    public static int keyboardButtonView1 = 0x7f0b0454;

    public static int keyboardButtonView2 = 0x7f0b0455;

    public static int keyboardButtonView3 = 0x7f0b0456;

    public static int keyboardButtonView4 = 0x7f0b0457;

    public static int keyboardButtonView5 = 0x7f0b0458;

    public static int keyboardButtonView6 = 0x7f0b0459;

    public static int keyboardButtonView7 = 0x7f0b045a;

    public static int keyboardButtonView8 = 0x7f0b045b;

    public static int keyboardButtonView9 = 0x7f0b045c;

    public static int keyboardButtonViewBackspace = 0x7f0b045d;

    public static int keyboardButton_key_0 = 0x7f0b0c07;

    public static int keyboardButton_key_1 = 0x7f0b0c08;

    public static int keyboardButton_key_2 = 0x7f0b0c09;

    public static int keyboardButton_key_3 = 0x7f0b0c0a;

    public static int keyboardButton_key_4 = 0x7f0b0c0b;

    public static int keyboardButton_key_5 = 0x7f0b0c0c;

    public static int keyboardButton_key_6 = 0x7f0b0c0d;

    public static int keyboardButton_key_7 = 0x7f0b0c0e;

    public static int keyboardButton_key_8 = 0x7f0b0c0f;

    public static int keyboardButton_key_c = 0x7f0b0c10;

    public static int keyboardButton_key_minus = 0x7f0b0c11;

    public static int keyboardButton_key_plus = 0x7f0b0c12;

    public static int keyboard_button_imageview = 0x7f0b045e;

    public static int keyboard_button_textview = 0x7f0b045f;

    public static int layoutPrice = 0x7f0b0481;

    public static int layout_Card = 0x7f0b0482;

    public static int layout_Cash = 0x7f0b0483;

    public static int layout_Owner = 0x7f0b0484;

    public static int layout_Payout = 0x7f0b0485;

    public static int layout_Takeover = 0x7f0b0486;

    public static int layout_Topup = 0x7f0b0487;

    public static int layout_Use = 0x7f0b0488;

    public static int layout_barcode = 0x7f0b0489;

    public static int layout_cancel = 0x7f0b048a;

    public static int layout_card = 0x7f0b0c15;

    public static int layout_cash = 0x7f0b0c16;

    public static int layout_confirm = 0x7f0b048b;

    public static int layout_reject = 0x7f0b0c17;

    public static int layout_signature = 0x7f0b0c18;

    public static int layout_zalsaVelQRC = 0x7f0b048e;

    public static int layout_info = 0x7f0b048f;

    public static int linearLayoutStep1 = 0x7f0b04a5;

    public static int linearLayoutStep1b = 0x7f0b04a6;

    public static int linearLayoutStep2 = 0x7f0b04a7;

    public static int linearLayoutStep3 = 0x7f0b04a8;

    public static int linearLayoutStep4 = 0x7f0b04a9;

    public static int linearLayoutStep5 = 0x7f0b04aa;

    public static int linearLayoutStep6 = 0x7f0b04ab;

    public static int linearLayoutStep7 = 0x7f0b04ac;

    public static int linearLayout_payments = 0x7f0b04ad;

    public static int list_container = 0x7f0b04b0;

    public static int list_item_layout = 0x7f0b04b2;

    public static int llKeyboard = 0x7f0b04ca;

    public static int llValidationErrors = 0x7f0b04cb;

    public static int ll_customer = 0x7f0b04cc;

    public static int ll_customer_details = 0x7f0b04cd;

    public static int ll_hardwareScanner = 0x7f0b04ce;

    public static int loading_container = 0x7f0b04d3;

    public static int locations_list = 0x7f0b04d9;

    public static int lv = 0x7f0b04e6;

    public static int mainToolbar = 0x7f0b04e9;

    public static int mainValidationErrors = 0x7f0b04ea;

    public static int main_layout = 0x7f0b04eb;

    public static int message = 0x7f0b051d;

    public static int name = 0x7f0b054c;

    public static int nfcIcon = 0x7f0b0564;

    public static int noChangeLater = 0x7f0b0565;

    public static int noEventsMessage = 0x7f0b0566;

    public static int number = 0x7f0b0584;

    public static int pbBackground = 0x7f0b070a;

    public static int pbLoading = 0x7f0b070b;

    public static int price = 0x7f0b072c;

    public static int progressBar = 0x7f0b0737;

    public static int progressBar2 = 0x7f0b0738;

    public static int progressBar3 = 0x7f0b0739;

    public static int progressBar_success = 0x7f0b073a;

    public static int progress_bar = 0x7f0b073b;

    public static int providers_list = 0x7f0b0745;

    public static int pvStatusPending = 0x7f0b0746;

    public static int quota = 0x7f0b076b;

    public static int radio = 0x7f0b076c;

    public static int radioButton = 0x7f0b076d;

    public static int readers_list = 0x7f0b077a;

    public static int receipt_container = 0x7f0b0784;

    public static int receipt_qr_container = 0x7f0b078a;

    public static int recyclerView = 0x7f0b078d;

    public static int recyclerView_cashiers = 0x7f0b078e;

    public static int recyclerView_closings = 0x7f0b078f;

    public static int recyclerView_order = 0x7f0b0790;

    public static int recyclerView_orders = 0x7f0b0791;

    public static int recyclerView_products = 0x7f0b0792;

    public static int recyclerView_receipt = 0x7f0b0793;

    public static int recyclerView_receipts = 0x7f0b0794;

    public static int reject_image = 0x7f0b0c19;

    public static int reject_text = 0x7f0b0c1a;

    public static int retry_button = 0x7f0b07bd;

    public static int root = 0x7f0b07c5;

    public static int root_layout = 0x7f0b07c7;

    public static int root_seating = 0x7f0b07c8;

    public static int root_validation_errors = 0x7f0b07c9;

    public static int sale_container = 0x7f0b07d4;

    public static int scannerView = 0x7f0b0c1b;

    public static int scanner_view = 0x7f0b07de;

    public static int scrollView2 = 0x7f0b07e4;

    public static int scroll_validation_errors = 0x7f0b07e5;

    public static int scroll_view = 0x7f0b07e6;

    public static int searchView = 0x7f0b07e8;

    public static int seating = 0x7f0b07f3;

    public static int seating_progressBar = 0x7f0b07f4;

    public static int seating_webview = 0x7f0b07f5;

    public static int sliding_layout = 0x7f0b085d;

    public static int space = 0x7f0b0869;

    public static int spinner_format = 0x7f0b0872;

    public static int splitView = 0x7f0b0874;

    public static int subtitle = 0x7f0b08a0;

    public static int swDelete = 0x7f0b08be;

    public static int swTest = 0x7f0b08bf;

    public static int sw_eft = 0x7f0b08c0;

    public static int sw_empty = 0x7f0b08c1;

    public static int swipe_container = 0x7f0b08c3;

    public static int swipe_orders = 0x7f0b08c4;

    public static int teEmail = 0x7f0b08ea;

    public static int teFCCID = 0x7f0b0c1c;

    public static int teIP = 0x7f0b08eb;

    public static int teMode = 0x7f0b08ec;

    public static int tePIN = 0x7f0b08ed;

    public static int tePUK = 0x7f0b08ee;

    public static int tePassword = 0x7f0b08ef;

    public static int tePort = 0x7f0b08f0;

    public static int teSeed = 0x7f0b08f1;

    public static int teSharedSecret = 0x7f0b08f2;

    public static int teTAPIN = 0x7f0b08f3;

    public static int teTAPassword = 0x7f0b08f4;

    public static int teTSEID = 0x7f0b08f5;

    public static int teText = 0x7f0b08f6;

    public static int teUser = 0x7f0b08f7;

    public static int te_email = 0x7f0b0c1d;

    public static int text = 0x7f0b0906;

    public static int textInputLayout = 0x7f0b0915;

    public static int textView = 0x7f0b0923;

    public static int textView01 = 0x7f0b0924;

    public static int textView02 = 0x7f0b0925;

    public static int textView10 = 0x7f0b0927;

    public static int textView11 = 0x7f0b0928;

    public static int textView12 = 0x7f0b0929;

    public static int textView13 = 0x7f0b092a;

    public static int textView14 = 0x7f0b092b;

    public static int textView15 = 0x7f0b092c;

    public static int textView16 = 0x7f0b092d;

    public static int textView17 = 0x7f0b092e;

    public static int textView18 = 0x7f0b092f;

    public static int textView19 = 0x7f0b0930;

    public static int textView2 = 0x7f0b0931;

    public static int textView21 = 0x7f0b0933;

    public static int textView22 = 0x7f0b0934;

    public static int textView23 = 0x7f0b0935;

    public static int textView25 = 0x7f0b0936;

    public static int textView26 = 0x7f0b0937;

    public static int textView27 = 0x7f0b0938;

    public static int textView28 = 0x7f0b0939;

    public static int textView29 = 0x7f0b093a;

    public static int textView3 = 0x7f0b093b;

    public static int textView30 = 0x7f0b093c;

    public static int textView31 = 0x7f0b093d;

    public static int textView32 = 0x7f0b093e;

    public static int textView33 = 0x7f0b093f;

    public static int textView34 = 0x7f0b0940;

    public static int textView35 = 0x7f0b0c1e;

    public static int textView4 = 0x7f0b0942;

    public static int textView5 = 0x7f0b0943;

    public static int textView6 = 0x7f0b0944;

    public static int textView7 = 0x7f0b0945;

    public static int textView8 = 0x7f0b0946;

    public static int textView9 = 0x7f0b0947;

    public static int textViewAttendee = 0x7f0b0948;

    public static int textViewAvailability = 0x7f0b0949;

    public static int textViewDiscount = 0x7f0b094a;

    public static int textViewGiftcard = 0x7f0b094b;

    public static int textViewHeadline = 0x7f0b0c1f;

    public static int textViewLabelStep1 = 0x7f0b094c;

    public static int textViewLabelStep1b = 0x7f0b094d;

    public static int textViewLabelStep2 = 0x7f0b094e;

    public static int textViewLabelStep3 = 0x7f0b094f;

    public static int textViewLabelStep4 = 0x7f0b0950;

    public static int textViewLabelStep5 = 0x7f0b0951;

    public static int textViewLabelStep6 = 0x7f0b0952;

    public static int textViewLabelStep7 = 0x7f0b0953;

    public static int textViewMessage = 0x7f0b0954;

    public static int textViewNumberStep1 = 0x7f0b0955;

    public static int textViewNumberStep1b = 0x7f0b0956;

    public static int textViewNumberStep2 = 0x7f0b0957;

    public static int textViewNumberStep3 = 0x7f0b0958;

    public static int textViewNumberStep4 = 0x7f0b0959;

    public static int textViewNumberStep5 = 0x7f0b095a;

    public static int textViewNumberStep6 = 0x7f0b095b;

    public static int textViewNumberStep7 = 0x7f0b095c;

    public static int textViewPrice = 0x7f0b095d;

    public static int textViewSeat = 0x7f0b095e;

    public static int textViewSubevent = 0x7f0b095f;

    public static int textViewTotal = 0x7f0b0960;

    public static int textViewVoucher = 0x7f0b0961;

    public static int textView_change = 0x7f0b0962;

    public static int textView_confirm = 0x7f0b0963;

    public static int textView_currentSaleDetails = 0x7f0b0964;

    public static int textView_currentSaleHeadline = 0x7f0b0965;

    public static int textView_description = 0x7f0b0966;

    public static int textView_device = 0x7f0b0967;

    public static int textView_diff = 0x7f0b0968;

    public static int textView_discount = 0x7f0b0969;

    public static int textView_email = 0x7f0b096a;

    public static int textView_empty = 0x7f0b096b;

    public static int textView_given = 0x7f0b096c;

    public static int textView_headline = 0x7f0b096d;

    public static int textView_id = 0x7f0b096e;

    public static int textView_identifier = 0x7f0b096f;

    public static int textView_info = 0x7f0b0970;

    public static int textView_labelChange = 0x7f0b0971;

    public static int textView_labelDiff = 0x7f0b0972;

    public static int textView_labelGiven = 0x7f0b0973;

    public static int textView_labelInput = 0x7f0b0974;

    public static int textView_labelSuggested = 0x7f0b0975;

    public static int textView_labelTheoretical = 0x7f0b0976;

    public static int textView_message = 0x7f0b0977;

    public static int textView_name = 0x7f0b0978;

    public static int textView_orderTotal = 0x7f0b0979;

    public static int textView_phone = 0x7f0b097a;

    public static int textView_price = 0x7f0b097b;

    public static int textView_product = 0x7f0b097c;

    public static int textView_qr_headline = 0x7f0b097d;

    public static int textView_receiptTotal = 0x7f0b097e;

    public static int textView_status = 0x7f0b097f;

    public static int textView_testmode = 0x7f0b0980;

    public static int textView_theoretical = 0x7f0b0981;

    public static int textView_total = 0x7f0b0982;

    public static int textView_training = 0x7f0b0983;

    public static int textView_voucher = 0x7f0b0984;

    public static int text_view_message = 0x7f0b0c20;

    public static int tilMode = 0x7f0b0999;

    public static int tilText = 0x7f0b099a;

    public static int til_code = 0x7f0b099b;

    public static int title = 0x7f0b09db;

    public static int titlesContainer = 0x7f0b09e0;

    public static int toolbar = 0x7f0b09e8;

    public static int topAppBar = 0x7f0b09f2;

    public static int tvCashExpected = 0x7f0b0a14;

    public static int tvCashExpectedDesc = 0x7f0b0a15;

    public static int tvCashSale = 0x7f0b0a16;

    public static int tvCashSaleDesc = 0x7f0b0a17;

    public static int tvChangeDiff = 0x7f0b0a18;

    public static int tvChangeDiffDesc = 0x7f0b0a19;

    public static int tvChangeIn = 0x7f0b0a1a;

    public static int tvChangeInDesc = 0x7f0b0a1b;

    public static int tvChangeInitial = 0x7f0b0a1c;

    public static int tvChangeInitialDesc = 0x7f0b0a1d;

    public static int tvChangeOut = 0x7f0b0a1e;

    public static int tvChangeOutDesc = 0x7f0b0a1f;

    public static int tvContinue = 0x7f0b0a20;

    public static int tvDate = 0x7f0b0a21;

    public static int tvError = 0x7f0b0a22;

    public static int tvLive = 0x7f0b0a24;

    public static int tvLoading = 0x7f0b0a25;

    public static int tvNow = 0x7f0b0a26;

    public static int tvSlug = 0x7f0b0a28;

    public static int tvTitle = 0x7f0b0a2b;

    public static int tv_balance = 0x7f0b0a37;

    public static int tv_customer_email = 0x7f0b0a39;

    public static int tv_customer_name = 0x7f0b0a3a;

    public static int tv_customer_phone = 0x7f0b0a3b;

    public static int tv_fiscal_message = 0x7f0b0a3e;

    public static int tv_hint_camera_settings = 0x7f0b0a41;

    public static int tv_izettleqrc = 0x7f0b0a45;

    public static int tv_owner = 0x7f0b0a57;

    public static int tv_payout = 0x7f0b0a58;

    public static int tv_takeover = 0x7f0b0a69;

    public static int tv_topup = 0x7f0b0a6d;

    public static int tv_use = 0x7f0b0a6f;

    public static int tv_useHardwareScanner = 0x7f0b0a70;

    public static int tv_warning_message = 0x7f0b0a71;

    public static int two_target_divider = 0x7f0b0a72;

    public static int variantName = 0x7f0b0a7e;

    public static int variantPrice = 0x7f0b0a7f;

    public static int variantQuota = 0x7f0b0a80;

    public static int variants = 0x7f0b0a81;

    public static int view = 0x7f0b0a89;

    public static int view2 = 0x7f0b0a8a;

    public static int view_continue = 0x7f0b0a8c;

    public static int view_options = 0x7f0b0a8e;

    public static int view_print = 0x7f0b0a90;

    public static int webview = 0x7f0b0a9b;

    public static int wrap = 0x7f0b0aa9;

    private id() {}
  }

  public static final class integer {
    public static int ripple_effect_duration = 0x7f0c0070;

    private integer() {}
  }

  public static final class layout {
    public static int activity_adyen_legacy_signature_verification = 0x7f0e0300;

    public static int activity_choose_payment = 0x7f0e0301;

    public static int activity_choose_variant = 0x7f0e0025;

    public static int activity_closing_list = 0x7f0e0302;

    public static int activity_csb60terminal_payment = 0x7f0e0027;

    public static int activity_customerdisplay = 0x7f0e0028;

    public static int activity_customerdisplay_empty = 0x7f0e0029;

    public static int activity_deprovisioning = 0x7f0e002a;

    public static int activity_event_select = 0x7f0e002b;

    public static int activity_fiscal_atrustcloud_setup = 0x7f0e002c;

    public static int activity_fiscal_country_select = 0x7f0e002d;

    public static int activity_fiscal_fiskalcloud_setup = 0x7f0e0303;

    public static int activity_fiscal_pelmera_setup = 0x7f0e002e;

    public static int activity_fiscal_dieboldnixdorfnetwork_setup = 0x7f0e002f;

    public static int activity_fiscal_epsonnetwork_setup = 0x7f0e0030;

    public static int activity_fiscal_swissbit_setup = 0x7f0e0031;

    public static int activity_fiscaldevicetype_select = 0x7f0e0032;

    public static int activity_generic_fragment = 0x7f0e0033;

    public static int activity_giftcard = 0x7f0e0034;

    public static int activity_last_orders = 0x7f0e0035;

    public static int activity_last_receipts = 0x7f0e0036;

    public static int activity_login = 0x7f0e0037;

    public static int activity_login_pin = 0x7f0e0038;

    public static int activity_main = 0x7f0e0039;

    public static int activity_nfcencode = 0x7f0e003a;

    public static int activity_operation_cash = 0x7f0e003d;

    public static int activity_operation_closing = 0x7f0e003e;

    public static int activity_operation_enter_voucher = 0x7f0e0304;

    public static int activity_operation_input = 0x7f0e003f;

    public static int activity_operation_return = 0x7f0e0305;

    public static int activity_operation_scan = 0x7f0e0040;

    public static int activity_operation_scan_giftcard = 0x7f0e0306;

    public static int activity_operation_search = 0x7f0e0307;

    public static int activity_order_detail = 0x7f0e0041;

    public static int activity_payment = 0x7f0e0042;

    public static int activity_receipt_confirmation_frame = 0x7f0e0045;

    public static int activity_receipt_detail = 0x7f0e0308;

    public static int activity_sale_frame = 0x7f0e0309;

    public static int activity_seating = 0x7f0e0047;

    public static int activity_select_receipt = 0x7f0e0048;

    public static int activity_setup = 0x7f0e030a;

    public static int activity_stripelocation_find = 0x7f0e0049;

    public static int activity_stripereader_find = 0x7f0e004a;

    public static int activity_successful_balance = 0x7f0e004b;

    public static int activity_successful_closing = 0x7f0e004c;

    public static int activity_temporary_receipt = 0x7f0e004e;

    public static int activity_welcome = 0x7f0e004f;

    public static int dialog_about = 0x7f0e0081;

    public static int dialog_export = 0x7f0e0084;

    public static int dialog_fiscal_manage_ctss = 0x7f0e0085;

    public static int dialog_fiscal_manage_deprovision = 0x7f0e0086;

    public static int dialog_fiscal_manage_deregister = 0x7f0e0087;

    public static int dialog_fiscal_manage_deregister_dieboldnixdorf = 0x7f0e0088;

    public static int dialog_fiscal_manage_export = 0x7f0e0089;

    public static int dialog_fiscal_manage_forget = 0x7f0e030b;

    public static int dialog_fiscal_manage_pin = 0x7f0e008a;

    public static int dialog_fiscal_manage_puk = 0x7f0e008b;

    public static int dialog_fiscal_manage_setup_for_printer = 0x7f0e008c;

    public static int dialog_fiscal_manage_unblock = 0x7f0e008d;

    public static int dialog_foreground_notice = 0x7f0e008e;

    public static int dialog_payment_discard = 0x7f0e008f;

    public static int dialog_payment_inconclusive = 0x7f0e0090;

    public static int dialog_reuse_choice_media = 0x7f0e0092;

    public static int dialog_setup_manual = 0x7f0e0094;

    public static int event_select_calendar_day = 0x7f0e0098;

    public static int event_select_calendar_day_title_text = 0x7f0e0099;

    public static int event_select_calendar_day_titles_container = 0x7f0e009a;

    public static int event_select_calendar_header = 0x7f0e009b;

    public static int fragment_closing_list = 0x7f0e00a7;

    public static int fragment_order_detail = 0x7f0e00a9;

    public static int fragment_order_list = 0x7f0e00aa;

    public static int fragment_receipt_confirmation = 0x7f0e00ab;

    public static int fragment_receipt_detail = 0x7f0e00ac;

    public static int fragment_receipt_list = 0x7f0e00ad;

    public static int fragment_sale = 0x7f0e030d;

    public static int include_addon_row = 0x7f0e00c3;

    public static int include_current_receipt_slideup = 0x7f0e00c4;

    public static int include_event_select_list = 0x7f0e00c5;

    public static int include_main_bottom_bar = 0x7f0e00c6;

    public static int include_main_toolbar = 0x7f0e00c7;

    public static int include_main_validation_errors = 0x7f0e00c8;

    public static int include_receipt_customer = 0x7f0e00c9;

    public static int include_receipt_toolbar = 0x7f0e00ca;

    public static int include_seating = 0x7f0e00cb;

    public static int item_addon_checkbox = 0x7f0e00cc;

    public static int item_addon_number = 0x7f0e00cd;

    public static int item_addon_option = 0x7f0e00ce;

    public static int item_cashier = 0x7f0e00cf;

    public static int item_closing = 0x7f0e00d0;

    public static int item_country_name = 0x7f0e00d2;

    public static int item_event = 0x7f0e00d3;

    public static int item_heading = 0x7f0e00d4;

    public static int item_network_state = 0x7f0e00d5;

    public static int item_nfc_encode_result = 0x7f0e00d6;

    public static int item_order = 0x7f0e00d7;

    public static int item_order_position = 0x7f0e00d8;

    public static int item_product = 0x7f0e00d9;

    public static int item_receipt = 0x7f0e00da;

    public static int item_receipt_line = 0x7f0e00db;

    public static int item_receipt_payment = 0x7f0e00dc;

    public static int item_signatureprovider = 0x7f0e00dd;

    public static int item_simple = 0x7f0e00de;

    public static int item_stripe_location = 0x7f0e00df;

    public static int item_stripe_reader = 0x7f0e00e0;

    public static int item_variation = 0x7f0e030e;

    public static int preference_about_version = 0x7f0e0176;

    public static int preference_qr_button = 0x7f0e0180;

    public static int preference_two_target = 0x7f0e0182;

    public static int preferencecategory_danger = 0x7f0e0188;

    public static int select_dialog_item_variant = 0x7f0e019c;

    public static int select_dialog_simple_large = 0x7f0e019e;

    public static int select_dialog_singlechoice_paymenttype = 0x7f0e01a0;

    public static int view_keyboard_button = 0x7f0e0251;
    private layout() {}
  }

  public static final class menu {
    public static int menu_closings = 0x7f100000;

    public static int menu_last_orders = 0x7f100001;

    public static int menu_last_receipts = 0x7f100002;

    public static int menu_main = 0x7f100004;

    public static int menu_setup = 0x7f100005;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f110001;

    public static int ic_launcher_round = 0x7f110002;

    private mipmap() {}
  }

  public static final class plurals {
    public static int addon_error_max_count = 0x7f120000;

    public static int addon_error_min_count = 0x7f120001;

    public static int order_describe_tickets = 0x7f120005;

    public static int sync_status_time_days = 0x7f120007;

    public static int sync_status_time_hours = 0x7f120008;

    public static int sync_status_time_minutes = 0x7f120009;

    private plurals() {}
  }

  public static final class raw {
    public static int about = 0x7f130000;

    public static int beep = 0x7f130001;

    public static int dwprofile = 0x7f130004;

    public static int error = 0x7f130005;

    private raw() {}
  }

  public static final class string {
    public static int action_export = 0x7f140024;

    public static int action_filter_all = 0x7f140025;

    public static int action_filter_pending = 0x7f140026;

    public static int action_label_change_attendee_data = 0x7f140027;

    public static int action_label_logout = 0x7f140028;

    public static int action_label_open_drawer = 0x7f140029;

    public static int action_label_refund = 0x7f14002a;

    public static int action_label_reprint_badges = 0x7f14002b;

    public static int action_label_reprint_receipt = 0x7f14002c;

    public static int action_label_reprint_tickets = 0x7f14002d;

    public static int action_label_settings = 0x7f14002e;

    public static int action_nfc_encode = 0x7f140030;

    public static int action_search = 0x7f140031;

    public static int action_tse_rescue = 0x7f140032;

    public static int activity_nfcencode_instruction = 0x7f140033;

    public static int addon_add = 0x7f140034;

    public static int addon_error_max_count_variant = 0x7f140035;

    public static int android_permission_missing_camera = 0x7f14003b;

    public static int android_permission_missing_notification = 0x7f14003c;

    public static int android_permission_required = 0x7f14003d;

    public static int android_version_unsupported = 0x7f14003e;

    public static int app_name = 0x7f140045;

    public static int attendee_address = 0x7f140047;

    public static int attendee_city = 0x7f140048;

    public static int attendee_company = 0x7f140049;

    public static int attendee_country = 0x7f14004a;

    public static int attendee_email = 0x7f14004b;

    public static int attendee_name = 0x7f14004c;

    public static int attendee_state = 0x7f140c00;

    public static int attendee_street = 0x7f14004d;

    public static int attendee_zipcode = 0x7f14004e;

    public static int btn_resync = 0x7f140c01;

    public static int button_label_cancel_order = 0x7f14005a;

    public static int button_label_clearall = 0x7f14005b;

    public static int button_label_confirm = 0x7f14005c;

    public static int button_label_continue = 0x7f14005d;

    public static int button_label_next = 0x7f14005e;

    public static int button_label_pay = 0x7f14005f;

    public static int button_label_pay_order = 0x7f140060;

    public static int button_label_print_badges = 0x7f140061;

    public static int button_label_print_receipt = 0x7f140062;

    public static int button_label_print_tickets = 0x7f140063;

    public static int button_label_refund_order = 0x7f140064;

    public static int button_label_sync = 0x7f140065;

    public static int button_label_view_order = 0x7f140066;

    public static int cancel = 0x7f140073;

    public static int card_charge_descriptor_prefix = 0x7f140078;

    public static int cashier_headline = 0x7f140085;

    public static int closing_group_giftcard = 0x7f1400b0;

    public static int closing_group_order = 0x7f1400b1;

    public static int closing_group_product = 0x7f1400b2;

    public static int closing_header_canceled = 0x7f1400b3;

    public static int closing_header_cash_movement = 0x7f1400b4;

    public static int closing_header_event = 0x7f1400b5;

    public static int closing_header_giftcards = 0x7f1400b6;

    public static int closing_header_orderpay_by_payment = 0x7f1400b7;

    public static int closing_header_pay_by_payment = 0x7f1400b8;

    public static int closing_header_payment = 0x7f1400b9;

    public static int closing_header_refunds_by_tax = 0x7f1400ba;

    public static int closing_header_sales_by_event = 0x7f1400bb;

    public static int closing_header_sales_by_payment = 0x7f1400bc;

    public static int closing_header_sales_by_tax = 0x7f1400bd;

    public static int closing_header_tax_by_tax = 0x7f1400be;

    public static int closing_header_tax_rate = 0x7f1400bf;

    public static int closing_header_training_by_payment = 0x7f1400c0;

    public static int closing_header_training_sales_by_payment = 0x7f1400c1;

    public static int closing_header_transaction_type = 0x7f1400c2;

    public static int closing_headline = 0x7f1400c3;

    public static int closing_range = 0x7f1400c4;

    public static int closing_recommended = 0x7f1400c5;

    public static int closing_signature = 0x7f1400c6;

    public static int closing_terminal_failed = 0x7f1400c7;

    public static int comment = 0x7f140c02;

    public static int cont = 0x7f1400cb;

    public static int copy_success = 0x7f1400d0;

    public static int csb60_label_card_error = 0x7f140106;

    public static int csb60_label_card_instructions = 0x7f140107;

    public static int csb60_label_document_id = 0x7f140108;

    public static int csb60_label_identification = 0x7f140109;

    public static int csb60_pref_app_identifier = 0x7f14010a;

    public static int csb60_pref_issuer = 0x7f14010b;

    public static int csb60_pref_last_document_id = 0x7f14010c;

    public static int csb60_pref_period = 0x7f14010d;

    public static int csb60_pref_tribute = 0x7f14010e;

    public static int current_sale_headline = 0x7f14010f;

    public static int datetime_format = 0x7f140116;

    public static int datetime_format_java = 0x7f140117;

    public static int debug_info_cashier = 0x7f140118;

    public static int debug_info_device = 0x7f140119;

    public static int debug_info_event = 0x7f14011a;

    public static int debug_info_subevent = 0x7f14011b;

    public static int deprovision_do_step = 0x7f14011f;

    public static int deprovision_done_step = 0x7f140120;

    public static int deprovision_intro = 0x7f140121;

    public static int deprovision_step_close = 0x7f140122;

    public static int deprovision_step_delete = 0x7f140123;

    public static int deprovision_step_disable = 0x7f140124;

    public static int deprovision_step_fiscal_deregister = 0x7f140125;

    public static int deprovision_step_fiscal_export = 0x7f140126;

    public static int deprovision_step_nullreceipt = 0x7f140127;

    public static int deprovision_step_revoke_key = 0x7f140128;

    public static int deprovision_step_sync = 0x7f140129;

    public static int dialog_operations_headline = 0x7f14014c;

    public static int dialog_payment_discard_headline = 0x7f14014d;

    public static int dialog_payment_discard_ok = 0x7f14014e;

    public static int dialog_payment_discard_text = 0x7f14014f;

    public static int dialog_payment_inconclusive_headline = 0x7f140150;

    public static int dialog_payment_inconclusive_no = 0x7f140151;

    public static int dialog_payment_inconclusive_text = 0x7f140152;

    public static int dialog_payment_inconclusive_yes = 0x7f140153;

    public static int dialog_variations_headline = 0x7f140154;

    public static int digital_receipt_headline = 0x7f140155;

    public static int digital_receipt_summary = 0x7f140156;

    public static int dismiss = 0x7f140157;

    public static int eft_connected_notification = 0x7f140159;

    public static int eft_connected_stop = 0x7f14015a;

    public static int eft_connecting_notification = 0x7f14015b;

    public static int eft_error_unknown_error = 0x7f14015c;

    public static int eft_payment_canceled = 0x7f14015d;

    public static int email = 0x7f14015e;

    public static int email_invalid = 0x7f14015f;

    public static int error_cash_disabled = 0x7f140165;

    public static int error_change_negative = 0x7f140166;

    public static int error_closing_empty = 0x7f140167;

    public static int error_decimal_too_large = 0x7f140168;

    public static int error_deprovisioning_started = 0x7f140169;

    public static int error_in_progress = 0x7f14016b;

    public static int error_incorrect_funds_count_again = 0x7f14016c;

    public static int error_insufficient_funds = 0x7f14016d;

    public static int error_manual_full_sync_required = 0x7f14016e;

    public static int error_max_per_order = 0x7f14016f;

    public static int error_min_per_order = 0x7f140170;

    public static int error_minimum_price_not_met = 0x7f140171;

    public static int error_no_available_events = 0x7f140172;

    public static int error_no_negative = 0x7f140173;

    public static int error_no_order = 0x7f140174;

    public static int error_no_payment_method = 0x7f140175;

    public static int error_not_available_on_android_below = 0x7f140176;

    public static int error_not_synchronized = 0x7f140177;

    public static int error_order_lock_permanent = 0x7f140178;

    public static int error_order_lock_temporary = 0x7f140179;

    public static int error_order_not_paid = 0x7f14017a;

    public static int error_order_not_paid_with_pos = 0x7f14017b;

    public static int error_payment_unsupported = 0x7f14017c;

    public static int error_print_no_app = 0x7f14017d;

    public static int error_questions_missing = 0x7f14017e;

    public static int error_receipt_empty = 0x7f14017f;

    public static int error_receipt_incomplete = 0x7f140180;

    public static int error_receipt_mismatch_payment = 0x7f140181;

    public static int error_receipt_multiple_payment = 0x7f140182;

    public static int error_receipt_negative = 0x7f140183;

    public static int error_receipt_not_empty = 0x7f140184;

    public static int error_receipt_not_empty_event_switch = 0x7f140185;

    public static int error_receipt_not_empty_retry = 0x7f140186;

    public static int error_receipt_payment_type = 0x7f140187;

    public static int error_receipt_timeout = 0x7f140188;

    public static int error_receipt_type = 0x7f140189;

    public static int error_receipt_wrong_event = 0x7f14018a;

    public static int error_signature_provider_not_ready = 0x7f14018b;

    public static int error_sync_in_background = 0x7f14018c;

    public static int error_ticket_multiple = 0x7f14018d;

    public static int error_ticket_not_found = 0x7f14018e;

    public static int error_unknown_exception = 0x7f14018f;

    public static int error_unknown_order = 0x7f140190;

    public static int error_uploading = 0x7f140191;

    public static int event_select_calendar = 0x7f140192;

    public static int export_progress = 0x7f1401c8;

    public static int export_success = 0x7f1401c9;

    public static int export_upload_progress = 0x7f1401ca;

    public static int fiscal_atrust_err_auth = 0x7f1401d1;

    public static int fiscal_atrust_err_generic = 0x7f1401d2;

    public static int fiscal_atrust_setup_headline = 0x7f1401d3;

    public static int fiscal_booting = 0x7f1401d4;

    public static int fiscal_pelmera_err_generic = 0x7f1401d5;

    public static int fiscal_pelmera_err_generic_retry = 0x7f1401d6;

    public static int fiscal_pelmera_err_not_found = 0x7f1401d7;

    public static int fiscal_pelmera_err_samsung_export = 0x7f1401d8;

    public static int fiscal_pelmera_running = 0x7f1401d9;

    public static int fiscal_pelmera_samsung_workaround = 0x7f1401da;

    public static int fiscal_pelmera_samsung_workaround_summary = 0x7f1401db;

    public static int fiscal_pelmera_setup_description = 0x7f1401dc;

    public static int fiscal_pelmera_setup_headline = 0x7f1401dd;

    public static int fiscal_pelmera_standby_workaround = 0x7f1401de;

    public static int fiscal_pelmera_standby_workaround_summary = 0x7f1401df;

    public static int fiscal_dn_running = 0x7f1401e0;

    public static int fiscal_dn_setup_description = 0x7f1401e1;

    public static int fiscal_dn_setup_headline = 0x7f1401e2;

    public static int fiscal_epson_setup_description = 0x7f1401e3;

    public static int fiscal_epson_setup_for_printer = 0x7f1401e4;

    public static int fiscal_epson_setup_for_printer_summary = 0x7f1401e5;

    public static int fiscal_epson_setup_headline = 0x7f1401e6;

    public static int fiscal_error_callback = 0x7f1401e7;

    public static int fiscal_firmware_update_install = 0x7f1401e8;

    public static int fiscal_firmware_update_install_progress = 0x7f1401e9;

    public static int fiscal_firmware_update_install_prompt = 0x7f1401ea;

    public static int fiscal_firmware_update_recommended = 0x7f1401eb;

    public static int fiscal_info_access = 0x7f1401ec;

    public static int fiscal_info_aes_key = 0x7f1401ed;

    public static int fiscal_info_expiration = 0x7f1401ee;

    public static int fiscal_info_flash = 0x7f1401ef;

    public static int fiscal_info_flash_replace = 0x7f1401f0;

    public static int fiscal_info_flash_used = 0x7f1401f1;

    public static int fiscal_info_header = 0x7f1401f2;

    public static int fiscal_info_pubkey = 0x7f1401f3;

    public static int fiscal_info_remaining_signatures = 0x7f1401f4;

    public static int fiscal_info_removal = 0x7f1401f5;

    public static int fiscal_info_serial = 0x7f1401f6;

    public static int fiscal_info_serial_hex = 0x7f1401f7;

    public static int fiscal_info_softver = 0x7f1401f8;

    public static int fiscal_manage_connection = 0x7f1401f9;

    public static int fiscal_manage_danger_zone = 0x7f1401fa;

    public static int fiscal_manage_danger_zone_summary = 0x7f1401fb;

    public static int fiscal_manage_deprovision = 0x7f1401fc;

    public static int fiscal_manage_deprovision_action = 0x7f1401fd;

    public static int fiscal_manage_deprovision_confirm = 0x7f1401fe;

    public static int fiscal_manage_deprovision_deterrent = 0x7f1401ff;

    public static int fiscal_manage_deprovision_summary = 0x7f140200;

    public static int fiscal_manage_deregister = 0x7f140201;

    public static int fiscal_manage_deregister_confirm = 0x7f140202;

    public static int fiscal_manage_deregister_summary = 0x7f140203;

    public static int fiscal_manage_disable_ctss = 0x7f140204;

    public static int fiscal_manage_enable_ctss = 0x7f140205;

    public static int fiscal_manage_export = 0x7f140206;

    public static int fiscal_manage_export_delete = 0x7f140207;

    public static int fiscal_manage_firmware_update = 0x7f140208;

    public static int fiscal_manage_forget = 0x7f140209;

    public static int fiscal_manage_forget_action = 0x7f14020a;

    public static int fiscal_manage_forget_confirm = 0x7f14020b;

    public static int fiscal_manage_forget_deterrent = 0x7f14020c;

    public static int fiscal_manage_initialize = 0x7f14020d;

    public static int fiscal_manage_pause = 0x7f14020e;

    public static int fiscal_manage_pause_summary = 0x7f14020f;

    public static int fiscal_manage_pause_summary_at = 0x7f140210;

    public static int fiscal_manage_pin = 0x7f140211;

    public static int fiscal_manage_pin_input = 0x7f140212;

    public static int fiscal_manage_pin_new = 0x7f140213;

    public static int fiscal_manage_pin_old = 0x7f140214;

    public static int fiscal_manage_pininvalid = 0x7f140215;

    public static int fiscal_manage_progress = 0x7f140216;

    public static int fiscal_manage_puk = 0x7f140217;

    public static int fiscal_manage_puk_new = 0x7f140218;

    public static int fiscal_manage_puk_old = 0x7f140219;

    public static int fiscal_manage_restart = 0x7f14021a;

    public static int fiscal_manage_tapin = 0x7f14021b;

    public static int fiscal_manage_unblock = 0x7f14021c;

    public static int fiscal_manage_unblock_or_change = 0x7f14021d;

    public static int fiscal_manage_unblock_or_change_ta = 0x7f14021e;

    public static int fiscal_manage_unblock_ta = 0x7f14021f;

    public static int fiscal_no_providers = 0x7f140220;

    public static int fiscal_paused = 0x7f140221;

    public static int fiscal_paused_message = 0x7f140222;

    public static int fiscal_setup_check = 0x7f140223;

    public static int fiscal_setup_credentialseed = 0x7f140224;

    public static int fiscal_setup_ip = 0x7f140225;

    public static int fiscal_setup_password = 0x7f140226;

    public static int fiscal_setup_pin = 0x7f140227;

    public static int fiscal_setup_port = 0x7f140228;

    public static int fiscal_setup_progress = 0x7f140229;

    public static int fiscal_setup_progress_title = 0x7f14022a;

    public static int fiscal_setup_puk = 0x7f14022b;

    public static int fiscal_setup_sharedsecret = 0x7f14022c;

    public static int fiscal_setup_sharedsecret_helper = 0x7f14022d;

    public static int fiscal_setup_tapassword = 0x7f14022e;

    public static int fiscal_setup_tapin = 0x7f14022f;

    public static int fiscal_setup_testsystem = 0x7f140230;

    public static int fiscal_setup_tseid = 0x7f140231;

    public static int fiscal_setup_tseid_helper = 0x7f140232;

    public static int fiscal_setup_user = 0x7f140233;

    public static int fiscal_setup_value_invalid = 0x7f140234;

    public static int fiscal_setup_verify_pins = 0x7f140235;

    public static int fiscal_swissbit_err_generic = 0x7f140236;

    public static int fiscal_swissbit_err_remount = 0x7f140237;

    public static int fiscal_swissbit_running = 0x7f140238;

    public static int fiscal_swissbit_setup_description = 0x7f140239;

    public static int fiscal_swissbit_setup_headline = 0x7f14023a;

    public static int fiscalisation_unknown_payment_method = 0x7f14023b;

    public static int fiscalisation_unknown_tax_rate = 0x7f14023c;

    public static int force_full_resync = 0x7f14023d;

    public static int force_full_resync_help = 0x7f14023e;

    public static int force_stop = 0x7f14023f;

    public static int giftcard_balance = 0x7f140243;

    public static int giftcard_currency = 0x7f140244;

    public static int giftcard_empty = 0x7f140245;

    public static int giftcard_expired = 0x7f140246;

    public static int giftcard_insufficient = 0x7f140247;

    public static int giftcard_no_owner = 0x7f140248;

    public static int giftcard_not_found = 0x7f140249;

    public static int giftcard_not_unique = 0x7f14024a;

    public static int giftcard_payout = 0x7f14024b;

    public static int giftcard_receipt_zero = 0x7f14024c;

    public static int giftcard_set_owner = 0x7f14024d;

    public static int giftcard_takeover = 0x7f14024e;

    public static int giftcard_topup = 0x7f14024f;

    public static int giftcard_use = 0x7f140250;

    public static int giftcard_valid = 0x7f140251;

    public static int giftcard_with_giftcard = 0x7f140252;

    public static int hardware_scanner = 0x7f14025e;

    public static int hardware_scanner_hint_settings = 0x7f14025f;

    public static int hardware_scanner_switch_to_camera = 0x7f140260;

    public static int headline_setup = 0x7f140261;

    public static int hint_first_closing = 0x7f14026f;

    public static int hint_gift_card_code = 0x7f140270;

    public static int hint_last_closing = 0x7f140271;

    public static int hint_search_receipt = 0x7f140272;

    public static int hint_token = 0x7f140273;

    public static int hint_url = 0x7f140274;

    public static int install_anydesk = 0x7f140299;

    public static int label_change = 0x7f1402a9;

    public static int label_given = 0x7f1402aa;

    public static int label_payout = 0x7f1402ab;

    public static int label_receipt_no = 0x7f1402ac;

    public static int label_shop_active = 0x7f1402ad;

    public static int label_shop_inactive = 0x7f1402ae;

    public static int label_shop_running = 0x7f1402af;

    public static int label_shop_soldout = 0x7f1402b0;

    public static int label_total = 0x7f1402b1;

    public static int line_display_giftcard_balance = 0x7f1402b2;

    public static int line_display_total = 0x7f1402b3;

    public static int login_no_cashiers = 0x7f1402b5;

    public static int login_use_nfc = 0x7f1402b8;

    public static int login_use_nfc_no_pin = 0x7f1402b9;

    public static int manual_url = 0x7f140305;

    public static int medium_already_on_receipt = 0x7f14031c;

    public static int medium_expired = 0x7f14031d;

    public static int medium_inactive = 0x7f14031e;

    public static int medium_not_found = 0x7f14031f;

    public static int medium_unassigned = 0x7f140320;

    public static int nfc_ignored = 0x7f14038c;

    public static int nfc_unknown = 0x7f140390;

    public static int no = 0x7f140392;

    public static int no_input = 0x7f140394;

    public static int notification_channel_eft = 0x7f140398;

    public static int notification_channel_eft_description = 0x7f140399;

    public static int ok = 0x7f14039e;

    public static int open_anydesk = 0x7f1403a0;

    public static int open_anydesk_help = 0x7f1403a1;

    public static int open_seating_plan = 0x7f1403a2;

    public static int operation_balance = 0x7f1403a3;

    public static int operation_cancel_ticket = 0x7f1403a4;

    public static int operation_change_in_headline = 0x7f140c03;

    public static int operation_change_label = 0x7f1403a5;

    public static int operation_change_mode = 0x7f1403a6;

    public static int operation_change_mode_cash_other_in = 0x7f1403a7;

    public static int operation_change_mode_cash_other_out = 0x7f1403a8;

    public static int operation_change_mode_cash_other_text = 0x7f1403a9;

    public static int operation_change_mode_cash_private_in = 0x7f1403aa;

    public static int operation_change_mode_cash_private_out = 0x7f1403ab;

    public static int operation_change_mode_change_in = 0x7f1403ac;

    public static int operation_change_mode_change_out = 0x7f1403ad;

    public static int operation_change_out_headline = 0x7f140c04;

    public static int operation_checkin = 0x7f1403ae;

    public static int operation_checkin_exit = 0x7f1403af;

    public static int operation_checkin_list = 0x7f1403b0;

    public static int operation_clear_receipt = 0x7f1403b1;

    public static int operation_closing_computed_label = 0x7f1403b2;

    public static int operation_closing_counted_label = 0x7f1403b3;

    public static int operation_closing_diff_label = 0x7f1403b4;

    public static int operation_closing_eft = 0x7f1403b5;

    public static int operation_closing_empty = 0x7f1403b6;

    public static int operation_closing_headline = 0x7f1403b7;

    public static int operation_closings = 0x7f1403b8;

    public static int operation_confirm_cancel = 0x7f1403b9;

    public static int operation_confirm_cancel_order = 0x7f1403ba;

    public static int operation_country_headline = 0x7f1403bb;

    public static int operation_country_text = 0x7f1403bc;

    public static int operation_country_unsupported = 0x7f1403bd;

    public static int operation_country_unsupported_continue = 0x7f1403be;

    public static int operation_country_unsupported_text = 0x7f1403bf;

    public static int operation_discount = 0x7f1403c0;

    public static int operation_discount_headline = 0x7f1403c1;

    public static int operation_discount_label = 0x7f1403c2;

    public static int operation_discount_max = 0x7f1403c3;

    public static int operation_funds_in_headline = 0x7f1403c4;

    public static int operation_funds_out_headline = 0x7f1403c5;

    public static int operation_giftcard = 0x7f1403c6;

    public static int operation_giftcard_headline = 0x7f1403c7;

    public static int operation_last_receipts = 0x7f1403c8;

    public static int operation_media_barcode_scan = 0x7f1403c9;

    public static int operation_media_new = 0x7f1403ca;

    public static int operation_media_retry = 0x7f1403cb;

    public static int operation_media_reuse = 0x7f1403cc;

    public static int operation_media_reuse_choice = 0x7f1403cd;

    public static int operation_null_receipt = 0x7f1403ce;

    public static int operation_number_label = 0x7f1403cf;

    public static int operation_order_search = 0x7f1403d0;

    public static int operation_pay = 0x7f1403d1;

    public static int operation_pin_headline = 0x7f1403d2;

    public static int operation_priceinput_minimum_price = 0x7f1403d3;

    public static int operation_priceinput_suggested_price = 0x7f1403d4;

    public static int operation_print_questions_incomplete = 0x7f140c05;

    public static int operation_return = 0x7f1403d5;

    public static int operation_return_headline = 0x7f1403d6;

    public static int operation_search_event = 0x7f1403d7;

    public static int operation_search_scan = 0x7f1403d8;

    public static int operation_search_scan_short = 0x7f1403d9;

    public static int operation_select_event = 0x7f1403da;

    public static int operation_sync = 0x7f1403db;

    public static int operation_ticket_number = 0x7f1403dc;

    public static int operation_ticket_number_max = 0x7f1403dd;

    public static int operation_voucher_headline = 0x7f1403de;

    public static int order_date = 0x7f140c06;

    public static int order_status_c = 0x7f1403e0;

    public static int order_status_e = 0x7f1403e1;

    public static int order_status_n = 0x7f1403e2;

    public static int order_status_n_require_approval = 0x7f1403e3;

    public static int order_status_n_valid_if_pending = 0x7f1403e4;

    public static int order_status_p = 0x7f1403e5;

    public static int payment_decription_received = 0x7f14043e;

    public static int payment_label_card = 0x7f140448;

    public static int payment_label_card_amount_invalid = 0x7f140449;

    public static int payment_label_card_instructions = 0x7f14044a;

    public static int payment_label_card_reader_abort = 0x7f14044b;

    public static int payment_label_card_reader_conflict = 0x7f14044c;

    public static int payment_label_card_reader_connecting = 0x7f14044d;

    public static int payment_label_card_reader_error = 0x7f14044e;

    public static int payment_label_card_reader_failed = 0x7f14044f;

    public static int payment_label_card_reader_fetching_data = 0x7f140450;

    public static int payment_label_card_reader_ok = 0x7f140451;

    public static int payment_label_card_reader_processing = 0x7f140452;

    public static int payment_label_card_reader_timeout = 0x7f140453;

    public static int payment_label_cash = 0x7f140454;

    public static int payment_label_paypalqrc = 0x7f140455;

    public static int payment_reverse_dialog = 0x7f140463;

    public static int payment_warning_training = 0x7f140473;

    public static int phone = 0x7f1404d5;

    public static int pos_already_checked_in = 0x7f140c07;

    public static int pos_already_checked_out = 0x7f140c08;

    public static int pos_error_inactive = 0x7f140c09;

    public static int pos_ordernotpaid = 0x7f140c0a;

    public static int pos_product_unknown = 0x7f140c0b;

    public static int pos_unknown_error = 0x7f140c0c;

    public static int position_describe_checkin_entry = 0x7f1404dd;

    public static int position_describe_checkin_exit = 0x7f1404de;

    public static int position_describe_hascheckins = 0x7f1404df;

    public static int position_describe_question_file = 0x7f1404e0;

    public static int position_describe_question_missing = 0x7f1404e1;

    public static int position_describe_question_no = 0x7f1404e2;

    public static int position_describe_question_yes = 0x7f1404e3;

    public static int position_describe_seat = 0x7f1404e4;

    public static int position_describe_secret = 0x7f1404e5;

    public static int position_describe_subevent = 0x7f1404e6;

    public static int position_describe_valid_from = 0x7f1404e7;

    public static int position_describe_valid_range = 0x7f1404e8;

    public static int position_describe_valid_until = 0x7f1404e9;

    public static int preference_accept_interac = 0x7f1404ea;

    public static int preference_badgeprint_auto = 0x7f1404eb;

    public static int preference_badgeprint_enable = 0x7f1404ec;

    public static int preference_badgeprint_head = 0x7f1404ed;

    public static int preference_cardpayment = 0x7f1404ee;

    public static int preference_cash = 0x7f1404ef;

    public static int preference_closing_auto_empty = 0x7f1404f0;

    public static int preference_closing_auto_empty_summary = 0x7f1404f1;

    public static int preference_closing_auto_terminal = 0x7f1404f2;

    public static int preference_closing_auto_terminal_summary = 0x7f1404f3;

    public static int preference_closing_head = 0x7f1404f4;

    public static int preference_connect_configure_reader = 0x7f1404f5;

    public static int preference_connect_zalsavel_qrc = 0x7f1404f6;

    public static int preference_connect_reader = 0x7f1404f7;

    public static int preference_connected_reader = 0x7f1404f8;

    public static int preference_customer_display_enable = 0x7f1404fa;

    public static int preference_debug_sql_export = 0x7f1404fb;

    public static int preference_debug_sql_export_summary = 0x7f1404fc;

    public static int preference_debug_sql_log = 0x7f1404fd;

    public static int preference_debug_sql_log_summary = 0x7f1404fe;

    public static int preference_display_category_customer_display = 0x7f1404ff;

    public static int preference_display_category_display = 0x7f140500;

    public static int preference_display_head = 0x7f140501;

    public static int preference_install_pretixprint = 0x7f140502;

    public static int preference_zalsavel_qrc = 0x7f140503;

    public static int preference_label_screen_always_on = 0x7f140504;

    public static int preference_login = 0x7f140505;

    public static int preference_logout = 0x7f140506;

    public static int preference_nfc_head = 0x7f140507;

    public static int preference_nfc_type_label = 0x7f140508;

    public static int preference_paymentmethods = 0x7f140509;

    public static int preference_prefer_domestic = 0x7f14050a;

    public static int preference_printers = 0x7f14050b;

    public static int preference_productlist_filter_string = 0x7f14050c;

    public static int preference_productlist_head = 0x7f14050d;

    public static int preference_productlist_ignore_nested = 0x7f14050e;

    public static int preference_productlist_ignore_nested_title = 0x7f14050f;

    public static int preference_productlist_ignore_timeframe = 0x7f140510;

    public static int preference_productlist_ignore_timeframe_title = 0x7f140511;

    public static int preference_productlist_ignore_voucher = 0x7f140512;

    public static int preference_productlist_ignore_voucher_title = 0x7f140513;

    public static int preference_questions_answers_are_optional = 0x7f140514;

    public static int preference_questions_head = 0x7f140515;

    public static int preference_questions_head_camera = 0x7f140516;

    public static int preference_questions_head_customer = 0x7f140517;

    public static int preference_questions_include_checkin_questions = 0x7f140518;

    public static int preference_questions_order_customer_info = 0x7f140519;

    public static int preference_questions_order_customer_info_required = 0x7f14051a;

    public static int preference_reader_connectivity = 0x7f14051b;

    public static int preference_receipt_qr_enable = 0x7f14051c;

    public static int preference_receipt_qr_enable_summary = 0x7f14051d;

    public static int preference_receipt_qr_seconds = 0x7f14051e;

    public static int preference_receipt_qr_seconds_summary = 0x7f14051f;

    public static int preference_receiptprint_admin_auto = 0x7f140520;

    public static int preference_receiptprint_admin_auto_summary = 0x7f140521;

    public static int preference_receiptprint_asreceipt = 0x7f140522;

    public static int preference_receiptprint_asreceipt_auto = 0x7f140523;

    public static int preference_receiptprint_auto = 0x7f140524;

    public static int preference_receiptprint_autodrawer = 0x7f140525;

    public static int preference_receiptprint_cancel_auto = 0x7f140526;

    public static int preference_receiptprint_digital = 0x7f140527;

    public static int preference_receiptprint_enable = 0x7f140528;

    public static int preference_receiptprint_head = 0x7f140529;

    public static int preference_scanner_use_camera = 0x7f14052a;

    public static int preference_sumup_warning = 0x7f14052b;

    public static int preference_sumup_warning_head = 0x7f14052c;

    public static int preference_ticketprint_auto = 0x7f14052d;

    public static int preference_ticketprint_enable = 0x7f14052e;

    public static int preference_ticketprint_head = 0x7f14052f;

    public static int preference_zvt_admin = 0x7f140530;

    public static int preference_zvt_auto_status_enquiry = 0x7f140531;

    public static int preference_zvt_auto_status_enquiry_summary = 0x7f140532;

    public static int preference_zvt_block_menu = 0x7f140533;

    public static int preference_zvt_block_menu_summary = 0x7f140534;

    public static int preference_zvt_diagnosis_config = 0x7f140535;

    public static int preference_zvt_diagnosis_emv = 0x7f140536;

    public static int preference_zvt_diagnosis_endofday = 0x7f140537;

    public static int preference_zvt_diagnosis_extended = 0x7f140538;

    public static int preference_zvt_hasprinter = 0x7f140539;

    public static int preference_zvt_init = 0x7f14053a;

    public static int preference_zvt_ip = 0x7f14053b;

    public static int preference_zvt_password = 0x7f14053c;

    public static int preference_zvt_password_length_error = 0x7f14053d;

    public static int preference_zvt_port = 0x7f14053e;

    public static int preference_zvt_print = 0x7f14053f;

    public static int preference_zvt_receiptwidth = 0x7f140540;

    public static int preference_zvt_status_enquiry = 0x7f140541;

    public static int preference_zvt_stop = 0x7f140542;

    public static int preference_zvt_trace = 0x7f140543;

    public static int preference_zvt_trace_summary = 0x7f140544;

    public static int progress_cancelling_order = 0x7f140546;

    public static int progress_cancelling_ticket = 0x7f140547;

    public static int progress_checkin = 0x7f140548;

    public static int progress_checking_giftcard = 0x7f140549;

    public static int progress_checking_voucher = 0x7f14054b;

    public static int progress_creating_order = 0x7f14054c;

    public static int progress_processing = 0x7f14054d;

    public static int progress_refunding_order = 0x7f14054e;

    public static int progress_registering = 0x7f14054f;

    public static int progress_syncing = 0x7f140550;

    public static int progress_uploading_changes = 0x7f140551;

    public static int progress_using_giftcard = 0x7f140552;

    public static int quota_avail_format = 0x7f14056b;

    public static int receipt_customer_unknown = 0x7f140589;

    public static int receipt_headline = 0x7f14058a;

    public static int receipt_label_differences = 0x7f14058b;

    public static int receipt_label_initial = 0x7f14058c;

    public static int receipt_qr_headline = 0x7f14058d;

    public static int receiptline_cashier = 0x7f14058e;

    public static int receiptline_date = 0x7f14058f;

    public static int receiptline_includedvat = 0x7f140590;

    public static int receiptline_order = 0x7f140591;

    public static int receiptline_pos = 0x7f140592;

    public static int receiptline_posreceiptnumber = 0x7f140593;

    public static int receiptline_serial = 0x7f140594;

    public static int receiptline_sum = 0x7f140595;

    public static int receiptline_taxnumber = 0x7f140596;

    public static int receiptline_vatid = 0x7f140597;

    public static int reject = 0x7f1405b3;

    public static int report_label_change_in = 0x7f140c0d;

    public static int report_label_change_initial = 0x7f1405b7;

    public static int report_label_change_out = 0x7f140c0e;

    public static int report_label_counted = 0x7f1405b8;

    public static int report_label_deficit = 0x7f1405b9;

    public static int report_label_funds_in = 0x7f1405ba;

    public static int report_label_funds_out = 0x7f1405bb;

    public static int report_label_now = 0x7f1405bc;

    public static int report_label_payments = 0x7f1405bd;

    public static int requested_valid_from = 0x7f1405be;

    public static int requested_valid_from_in_past = 0x7f1405bf;

    public static int required_questions_missing = 0x7f1405c0;

    public static int required_questions_missing_continue = 0x7f1405c1;

    public static int retry = 0x7f1405c4;

    public static int sale_text_cash_other_in = 0x7f1405c5;

    public static int sale_text_cash_other_in_prefix = 0x7f1405c6;

    public static int sale_text_cash_other_out = 0x7f1405c7;

    public static int sale_text_cash_other_out_prefix = 0x7f1405c8;

    public static int sale_text_change_in = 0x7f1405c9;

    public static int sale_text_change_out = 0x7f1405ca;

    public static int sale_text_giftcard_payout = 0x7f1405cb;

    public static int sale_text_giftcard_redemption = 0x7f1405cc;

    public static int sale_text_giftcard_sale = 0x7f1405cd;

    public static int sale_text_null = 0x7f1405ce;

    public static int sale_text_pay_order = 0x7f1405cf;

    public static int sale_text_pay_order_reverse = 0x7f1405d0;

    public static int sale_text_private_in = 0x7f1405d1;

    public static int sale_text_private_out = 0x7f1405d2;

    public static int sale_text_product_return = 0x7f1405d3;

    public static int sale_text_product_sale = 0x7f1405d4;

    public static int sale_text_refund_order = 0x7f1405d5;

    public static int sale_text_return = 0x7f1405d6;

    public static int scan_result_already_exchanged = 0x7f1405d7;

    public static int scan_result_ambiguous = 0x7f1405d8;

    public static int scan_result_blocked = 0x7f1405d9;

    public static int scan_result_canceled = 0x7f1405da;

    public static int scan_result_exchange_required = 0x7f1405db;

    public static int scan_result_invalid = 0x7f1405dc;

    public static int scan_result_invalid_time = 0x7f1405dd;

    public static int scan_result_medium_exchange_required_offline = 0x7f1405de;

    public static int scan_result_medium_exists = 0x7f1405df;

    public static int scan_result_medium_invalid = 0x7f1405e0;

    public static int scan_result_product = 0x7f1405e1;

    public static int scan_result_questions = 0x7f1405e2;

    public static int scan_result_revoked = 0x7f1405e3;

    public static int scan_result_rules = 0x7f1405e4;

    public static int scan_result_unapproved = 0x7f1405e5;

    public static int scan_result_unpaid = 0x7f1405e6;

    public static int scan_result_used = 0x7f1405e7;

    public static int scan_result_valid = 0x7f1405e8;

    public static int seating_plan = 0x7f1405ed;

    public static int server_version = 0x7f1405f2;

    public static int settings_label_about = 0x7f1405f3;

    public static int settings_label_android_version = 0x7f1405f4;

    public static int settings_label_auto_sync = 0x7f1405f5;

    public static int settings_label_connection = 0x7f1405f6;

    public static int settings_label_connection_ethernet = 0x7f1405f7;

    public static int settings_label_connection_mobile = 0x7f1405f8;

    public static int settings_label_connection_no = 0x7f1405f9;

    public static int settings_label_connection_unknown = 0x7f1405fa;

    public static int settings_label_connection_unknown_error = 0x7f1405fb;

    public static int settings_label_connection_wifi = 0x7f1405fc;

    public static int settings_label_connection_wifi_disabled = 0x7f1405fd;

    public static int settings_label_connection_wifi_no = 0x7f1405fe;

    public static int settings_label_connection_wifi_touch = 0x7f1405ff;

    public static int settings_label_deprovision = 0x7f140600;

    public static int settings_label_device_name = 0x7f140601;

    public static int settings_label_eft_manage = 0x7f140602;

    public static int settings_label_eft_noop_manage = 0x7f140603;

    public static int settings_label_fiscal = 0x7f140604;

    public static int settings_label_fiscal_country = 0x7f140605;

    public static int settings_label_fiscal_country_fixed = 0x7f140606;

    public static int settings_label_fiscal_manage = 0x7f140607;

    public static int settings_label_fiscal_print_qr = 0x7f140608;

    public static int settings_label_fiscal_setup = 0x7f140609;

    public static int settings_label_fiscal_setup_choice = 0x7f14060a;

    public static int settings_label_hardware = 0x7f14060b;

    public static int settings_label_zalsavel_qrc_manage = 0x7f14060c;

    public static int settings_label_licenses = 0x7f14060d;

    public static int settings_label_manual = 0x7f14060e;

    public static int settings_label_serial = 0x7f14060f;

    public static int settings_label_server = 0x7f140610;

    public static int settings_label_training_mode = 0x7f140611;

    public static int settings_label_troubleshooting = 0x7f140612;

    public static int settings_label_version = 0x7f140613;

    public static int settings_summary_deprovision = 0x7f140614;

    public static int settings_summary_training_mode = 0x7f140615;

    public static int setup_error_unsupported = 0x7f140623;

    public static int short_date_format = 0x7f14062c;

    public static int short_date_format_same_year = 0x7f14062d;

    public static int short_datetime_format = 0x7f14062e;

    public static int short_time_format = 0x7f14062f;

    public static int square_pos_error_code = 0x7f140677;

    public static int square_pos_not_installed = 0x7f140678;

    public static int square_pos_uninstalled_stopped = 0x7f140679;

    public static int square_pref_info_summary = 0x7f14067a;

    public static int square_pref_info_title = 0x7f14067b;

    public static int status_checks = 0x7f140680;

    public static int status_commit = 0x7f140681;

    public static int status_file_upload = 0x7f140682;

    public static int status_previous = 0x7f140683;

    public static int status_print = 0x7f140684;

    public static int status_refresh = 0x7f140685;

    public static int status_server = 0x7f140686;

    public static int status_sign = 0x7f140687;

    public static int status_store = 0x7f140688;

    public static int stripe_reader_battery_low = 0x7f140689;

    public static int stripe_reader_location = 0x7f14068a;

    public static int stripe_reader_location_none = 0x7f14068b;

    public static int stripe_reader_location_required = 0x7f14068c;

    public static int stripe_reader_not_found = 0x7f14068d;

    public static int stripe_reader_token_error = 0x7f14068e;

    public static int stripe_reader_update = 0x7f14068f;

    public static int stripe_reader_update_available = 0x7f140690;

    public static int stripe_reader_update_progress = 0x7f140691;

    public static int stripe_reader_update_summary = 0x7f140692;

    public static int sumup_error_already_logged_in = 0x7f14072c;

    public static int sumup_error_api_level_too_low = 0x7f14072d;

    public static int sumup_error_card_reader_settings_off = 0x7f14072f;

    public static int sumup_error_duplicate_foreign_tx_id = 0x7f140732;

    public static int sumup_error_geolocation_required = 0x7f140733;

    public static int sumup_error_invalid_affiliate_key = 0x7f140734;

    public static int sumup_error_invalid_amount_decimals = 0x7f140735;

    public static int sumup_error_invalid_param = 0x7f140736;

    public static int sumup_error_invalid_token = 0x7f140737;

    public static int sumup_error_no_connectivity = 0x7f140739;

    public static int sumup_error_not_logged_in = 0x7f14073a;

    public static int sumup_error_permission_denied = 0x7f14073d;

    public static int sumup_error_transaction_failed = 0x7f14073f;

    public static int sumup_error_unknown_transaction_status = 0x7f140741;

    public static int sumup_error_unsupported_currency = 0x7f140742;

    public static int sync_status = 0x7f140857;

    public static int sync_status_date_format = 0x7f140858;

    public static int sync_status_last = 0x7f140859;

    public static int sync_status_last_failed = 0x7f14085a;

    public static int sync_status_local = 0x7f14085b;

    public static int sync_status_never = 0x7f14085c;

    public static int sync_status_now = 0x7f14085d;

    public static int sync_status_progress = 0x7f14085e;

    public static int test_flag = 0x7f140868;

    public static int title_activity_main = 0x7f14086f;

    public static int training_active = 0x7f140889;

    public static int training_blocked = 0x7f14088a;

    public static int training_flag = 0x7f14088b;

    public static int training_only = 0x7f14088c;

    public static int upload_dump = 0x7f140c0f;

    public static int val_err_at_nullreceipt_after_pause = 0x7f1408a6;

    public static int val_err_at_nullreceipt_month_missing = 0x7f1408a7;

    public static int val_err_at_nullreceipt_start_missing = 0x7f1408a8;

    public static int val_err_at_qr_required = 0x7f1408a9;

    public static int val_err_at_se_required = 0x7f1408aa;

    public static int val_err_cc_missing = 0x7f1408ab;

    public static int val_err_closing_required = 0x7f1408ac;

    public static int val_err_cross_month = 0x7f1408ad;

    public static int val_err_currency_country_mismatch = 0x7f1408ae;

    public static int val_err_giftcard_not_allowed_tse = 0x7f1408af;

    public static int val_err_invoicesettings_addr_missing = 0x7f1408b0;

    public static int val_err_invoicesettings_taxid_or_vatid_missing = 0x7f1408b1;

    public static int val_err_taxrule_country_mismatch = 0x7f1408b2;

    public static int val_err_testmode = 0x7f1408b3;

    public static int val_err_tse_required = 0x7f1408b4;

    public static int validation_error_headline = 0x7f1408b5;

    public static int validation_error_ignore = 0x7f1408b6;

    public static int validation_error_solutions = 0x7f1408b7;

    public static int validation_error_sync = 0x7f1408b8;

    public static int variation_add_quantity = 0x7f1408b9;

    public static int variation_plus_one = 0x7f1408ba;

    public static int voucher = 0x7f1408eb;

    public static int voucher_expired = 0x7f1408ec;

    public static int voucher_invalid_subevent = 0x7f1408ed;

    public static int voucher_not_found = 0x7f1408ee;

    public static int voucher_not_unique = 0x7f1408ef;

    public static int voucher_redeemed = 0x7f1408f0;

    public static int voucher_redeemed_partially = 0x7f1408f1;

    public static int voucher_required = 0x7f1408f2;

    public static int warning_event_over = 0x7f1408f4;

    public static int welcome = 0x7f1408f5;

    public static int welcome_disclaimer1 = 0x7f1408f6;

    public static int welcome_disclaimer2 = 0x7f1408f7;

    public static int welcome_disclaimer3 = 0x7f1408f8;

    public static int welcome_text = 0x7f1408f9;

    public static int yes = 0x7f1408fd;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f15000f;

    public static int AppTheme_Dialog = 0x7f150012;

    public static int AppTheme_Dialog_Animated = 0x7f150013;

    public static int AppTheme_NoActionBar = 0x7f15001a;

    public static int AppTheme_NoActionBar_Dark = 0x7f15001b;

    public static int Base_AppTheme_NoActionBar = 0x7f15002b;

    public static int Base_AppTheme_NoActionBar_Dark = 0x7f15002c;

    public static int ShapeAppearanceOverlay_MyApp_Button_Rounded = 0x7f1502ab;

    public static int ThemeOverlay_App_Toolbar_Surface = 0x7f1504aa;

    public static int ThemeOverlay_Dialog_Alert_Danger = 0x7f1504b9;

    public static int Widget_App_AppBarLayout = 0x7f150533;

    public static int Widget_App_Toolbar = 0x7f150534;

    private style() {}
  }

  public static final class styleable {
    public static int[] PasswordEditTextPreference = { 0x7f0405b1 };

    public static int PasswordEditTextPreference_passwordLength = 0;

    private styleable() {}
  }

  public static final class xml {
    public static int _generated_res_locale_config = 0x7f180000;

    public static int device_filter = 0x7f180002;

    public static int eft_csb60_manage = 0x7f180004;

    public static int eft_zalsavel_manage = 0x7f180005;

    public static int eft_noop_manage = 0x7f180006;

    public static int eft_square_manage = 0x7f180007;

    public static int eft_stripe_manage = 0x7f180008;

    public static int eft_sumup_manage = 0x7f180009;

    public static int eft_zvt_manage = 0x7f18000a;

    public static int filepaths = 0x7f18000b;

    public static int fiscal_atrust_cloud_manage = 0x7f18000c;

    public static int fiscal_pelmera_manage = 0x7f18000d;

    public static int fiscal_pelmera_rescue = 0x7f18000e;

    public static int fiscal_dieboldnixdorf_network_manage = 0x7f18000f;

    public static int fiscal_epson_network_manage = 0x7f180010;

    public static int fiscal_swissbit_manage = 0x7f180011;

    public static int fiscal_swissbit_rescue = 0x7f180012;

    public static int network_security_config = 0x7f180018;

    public static int preferences = 0x7f180019;

    public static int prefs_about = 0x7f18001a;

    public static int prefs_closing = 0x7f18001b;

    public static int prefs_datainput = 0x7f18001c;

    public static int prefs_debug = 0x7f180080;

    public static int prefs_display = 0x7f18001d;

    public static int prefs_fiscal = 0x7f18001e;

    public static int prefs_nfc = 0x7f18001f;

    public static int prefs_payment = 0x7f180020;

    public static int prefs_print = 0x7f180021;

    public static int prefs_productlist = 0x7f180022;

    private xml() {}
  }

  private R() {}
}
