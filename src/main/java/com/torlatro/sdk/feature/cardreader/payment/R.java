package com.torlatro.sdk.feature.cardreader.payment;

/**
 * Generated string resource IDs for this package. The class is abstract and has only static
 * fields, so it is never instantiated. Each value is an Android resource ID to pass to a resource
 * lookup, not a count or a code.
 */
public final class R {
    private R() {
    }

    public static abstract class string {
        /**
         * The fields are not final, so code can reassign them at run time. Callers should read the
         * field each time rather than copy a value that may later change.
         */
        public static int amount_too_high_message = 2132017207;
        public static int amount_too_high_title = 2132017208;
        public static int amount_too_low_message = 2132017209;
        public static int amount_too_low_title = 2132017210;
        public static int gratuity_extra_over_limit_body = 2132017748;
        public static int gratuity_over_limit_title = 2132017753;
        public static int gratuity_percent_over_limit_body = 2132017754;
        public static int gratuity_total_over_limit_body = 2132017755;
        public static int gratuity_under_limit_body = 2132017756;
        public static int gratuity_under_limit_title = 2132017757;
        public static int highcontrast_payment_approved = 2132017763;
        public static int highcontrast_payment_approved_with_tip = 2132017764;
        public static int highcontrast_payment_canceled = 2132017765;
        public static int highcontrast_payment_declined = 2132017766;
        public static int highcontrast_payment_present_chip = 2132017767;
        public static int highcontrast_payment_remove_card = 2132017768;
        public static int highcontrast_payment_select_percentage_tip = 2132017769;
        public static int highcontrast_payment_try_another_card = 2132017770;
        public static int highcontrast_payment_waiting_for_card = 2132017771;
        public static int highcontrast_payment_wrong_pin = 2132017772;
        public static int highcontrast_payment_wrong_pin_last_attempt = 2132017774;
        public static int miss_bank_info_error_message = 2132017980;
        public static int miss_bank_info_error_title = 2132017981;
        public static int no_internet_connection_error = 2132018069;
        /**
         * Every entry here is a plain string resource, not a plurals resource. The lookup never picks
         * a variant by quantity on its own.
         */
        public static int payment_unknown_error_text = 2132018287;
        public static int purchase_canceled = 2132018515;
        public static int purchase_canceled_description = 2132018516;
        public static int purchase_cancelled_by_customer_message = 2132018517;
        public static int purchase_cancelled_by_customer_title = 2132018518;
        public static int purchase_timeout_message = 2132018519;
        public static int purchase_timeout_title = 2132018520;
        public static int reader_display_purchase_aborted = 2132018547;
        public static int reader_display_purchase_approved = 2132018548;
        public static int reader_display_purchase_approved_no_card = 2132018549;
        public static int reader_display_reading_card = 2132018550;
        public static int reader_display_signature = 2132018551;
        public static int reader_receipt_thank_you = 2132018556;
        public static int refunds_failure_already_refunded = 2132018600;
        public static int refunds_failure_amount_too_high = 2132018601;
        public static int refunds_failure_expired = 2132018602;
        public static int refunds_failure_generic = 2132018603;
        public static int refunds_failure_insufficient_funds = 2132018604;
        public static int refunds_failure_not_authorized = 2132018605;
        public static int refunds_failure_not_found = 2132018606;
        public static int refunds_failure_partial_not_supported = 2132018607;
        public static int restart_reader_message = 2132018626;
        public static int restart_reader_title = 2132018627;
        public static int speech_payment_approved = 2132018761;
        public static int speech_payment_authorizing = 2132018762;
        public static int speech_payment_canceled = 2132018764;
        public static int speech_payment_card_read = 2132018765;
        public static int speech_payment_confirm_on_device = 2132018766;
        public static int speech_payment_declined = 2132018767;
        public static int speech_payment_present_chip = 2132018768;
        public static int speech_payment_remove_card = 2132018769;
        public static int speech_payment_select_app = 2132018770;
        public static int speech_payment_select_percentage_tip = 2132018772;
        public static int speech_payment_signature_chip = 2132018773;
        public static int speech_payment_signature_no_chip = 2132018774;
        public static int speech_payment_total_amount = 2132018775;
        /**
         * The _one and _other fields are separate string IDs. The caller must choose which one fits
         * the amount. No shown code makes that choice.
         */
        public static int speech_payment_total_amount_centavos_one = 2132018776;
        public static int speech_payment_total_amount_centavos_other = 2132018777;
        public static int speech_payment_total_amount_cents_one = 2132018778;
        public static int speech_payment_total_amount_cents_other = 2132018779;
        public static int speech_payment_total_amount_dollars_one = 2132018780;
        public static int speech_payment_total_amount_dollars_other = 2132018781;
        public static int speech_payment_total_amount_euros_one = 2132018782;
        public static int speech_payment_total_amount_euros_other = 2132018783;
        public static int speech_payment_total_amount_kronas_one = 2132018784;
        public static int speech_payment_total_amount_kronas_other = 2132018785;
        public static int speech_payment_total_amount_ores_one = 2132018786;
        public static int speech_payment_total_amount_ores_other = 2132018787;
        public static int speech_payment_total_amount_pences_one = 2132018788;
        public static int speech_payment_total_amount_pences_other = 2132018789;
        public static int speech_payment_total_amount_pesos_one = 2132018790;
        public static int speech_payment_total_amount_pesos_other = 2132018791;
        public static int speech_payment_total_amount_pounds_one = 2132018792;
        public static int speech_payment_total_amount_pounds_other = 2132018793;
        public static int speech_payment_total_amount_reals_one = 2132018794;
        public static int speech_payment_total_amount_reals_other = 2132018795;
        public static int speech_payment_total_amount_with_tip = 2132018796;
        public static int speech_payment_try_another_card = 2132018797;
        public static int speech_payment_waiting_for_card = 2132018798;
        public static int speech_payment_wrong_pin = 2132018799;
        public static int speech_payment_wrong_pin_last_attempt = 2132018801;
        public static int technical_error_abort_message = 2132019298;
        public static int technical_error_abort_title = 2132019299;
    }
}
