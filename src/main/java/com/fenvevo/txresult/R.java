package com.fenvevo.txresult;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int sumup_ic_tx_cash_1 = 0x7f081d01;
        public static int sumup_ic_tx_cash_2 = 0x7f081d02;
        public static int sumup_ic_tx_error = 0x7f081d03;
        public static int sumup_ic_tx_error_frame_1 = 0x7f081d04;
        public static int sumup_ic_tx_error_frame_2 = 0x7f081d05;
        public static int sumup_ic_tx_error_frame_3 = 0x7f081d06;
        public static int sumup_ic_tx_error_frame_4 = 0x7f081d07;
        public static int sumup_ic_tx_error_frame_5 = 0x7f081d08;
        public static int sumup_ic_tx_error_frame_6 = 0x7f081d09;
        public static int sumup_ic_tx_error_frame_7 = 0x7f081d0a;
        public static int sumup_ic_tx_success = 0x7f081d0b;
        public static int sumup_ic_tx_success_frame_1 = 0x7f081d0c;
        public static int sumup_ic_tx_success_frame_2 = 0x7f081d0d;
        public static int sumup_ic_tx_success_frame_3 = 0x7f081d0e;
        public static int sumup_ic_tx_success_frame_4 = 0x7f081d0f;
        public static int sumup_ic_tx_success_frame_5 = 0x7f081d10;
        public static int sumup_ic_tx_success_frame_6 = 0x7f081d11;
        public static int sumup_ic_tx_success_frame_7 = 0x7f081d12;
        public static int sumup_ic_tx_warn = 0x7f081d13;
        public static int sumup_ic_tx_warn_frame_1 = 0x7f081d14;
        public static int sumup_ic_tx_warn_frame_2 = 0x7f081d15;
        public static int sumup_ic_tx_warn_frame_3 = 0x7f081d16;
        public static int sumup_ic_tx_warn_frame_4 = 0x7f081d17;
    }

    public static final class id {
        private id() {
        }

        public static int btn_done = 0x7f0b0158;
        public static int btn_primary = 0x7f0b0166;
        public static int btn_print = 0x7f0b0167;
        public static int btn_print_gift_card = 0x7f0b0168;
        public static int btn_secondary = 0x7f0b0169;
        public static int btn_send_receipt = 0x7f0b016a;
        public static int btn_show_qr_code = 0x7f0b016b;
        public static int constraint_layout = 0x7f0b020d;
        public static int content_layout = 0x7f0b022a;
        public static int iv_icon = 0x7f0b041c;
        public static int iv_success = 0x7f0b042f;
        public static int loyalty_layout = 0x7f0b04e4;
        public static int notification_and_buttons = 0x7f0b056c;
        public static int progress_bar = 0x7f0b073b;
        public static int receipt_title = 0x7f0b078b;
        public static int toast_notification = 0x7f0b09e1;
        public static int tv_amount = 0x7f0b0a2e;
        public static int tv_description = 0x7f0b0a3c;
        public static int tv_details = 0x7f0b0a3d;
        public static int tv_title = 0x7f0b0a6c;
        public static int tv_transaction_successful = 0x7f0b0a6e;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_transaction_failed = 0x7f0e00b9;
        public static int fragment_transaction_success = 0x7f0e00ba;
        public static int layout_toast_and_buttons_success = 0x7f0e00e4;
    }

    public static final class string {
        private string() {
        }

        public static int sumup_btn_done = 0x7f1406e9;
        public static int sumup_btn_send = 0x7f1406f7;
        public static int sumup_l10n_printing = 0x7f14076f;
        public static int sumup_mobile_payments_qr_scan = 0x7f14078d;
        public static int sumup_print = 0x7f1407cb;
        public static int sumup_receipt_alert_title_print = 0x7f1407e8;
        public static int sumup_receipt_btn_send = 0x7f1407e9;
        public static int sumup_receipt_field_qr_code_cta = 0x7f1407f0;
        public static int sumup_receipt_screen_title = 0x7f1407f2;
        public static int sumup_successful_transaction = 0x7f14080e;
        public static int sumup_successful_transaction_give_cash = 0x7f14080f;
        public static int sumup_successful_transaction_money_sent = 0x7f140810;
        public static int sumup_tx_successful_next_payment = 0x7f140833;
        public static int sumup_txresult_cash_result_info = 0x7f140835;
        public static int sumup_txresult_dismiss = 0x7f140836;
        public static int sumup_txresult_print_gift_card = 0x7f140837;
        public static int sumup_txresult_print_missing_transaction_data_message = 0x7f140838;
        public static int sumup_txresult_print_receipt = 0x7f140839;
        public static int sumup_txresult_print_receipt_download_failed_message = 0x7f14083a;
        public static int sumup_txresult_print_timed_out_message = 0x7f14083b;
        public static int sumup_txresult_tip_result_info = 0x7f14083c;
    }
}
