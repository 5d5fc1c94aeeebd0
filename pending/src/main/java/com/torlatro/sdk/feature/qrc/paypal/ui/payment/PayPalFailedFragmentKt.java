/*
 * Builds, once at class load, the FailedFragmentResources bundle of string ids used by the shared
 * failed-payment screen. It covers customer cancellation, no connection, a missing product
 * description, an earlier timeout, location fetching, technical error and incomplete onboarding,
 * plus a dismiss button.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment;

import com.torlatro.sdk.feature.qrc.paypal.R;
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragmentResources;

public abstract class PayPalFailedFragmentKt {
    /**
     * Ids are positional: mostly title and body pairs, but no connection uses a subtitle and
     * location fetching gives only a title. Reordering, adding or dropping one id silently
     * attaches the wrong text to every later screen.
     */
    private static final FailedFragmentResources payPalFailedFragmentResources =
            new FailedFragmentResources(
                    R.string.paypal_qrc_payment_failed_cancelled_title,
                    R.string.paypal_qrc_payment_failed_cancelled_by_customer_body,
                    R.string.paypal_qrc_payment_failed_no_internet_connection_title,
                    R.string.paypal_qrc_payment_failed_no_internet_connection_subtitle,
                    R.string.paypal_qrc_payment_failed_product_without_description_title,
                    R.string.paypal_qrc_payment_failed_product_without_description_body,
                    R.string.paypal_qrc_payment_failed_previously_timeout_title,
                    R.string.paypal_qrc_payment_failed_previously_timeout_body,
                    R.string.paypal_qrc_payment_failed_location_fetching_title,
                    R.string.paypal_qrc_payment_failed_technical_error_title,
                    R.string.paypal_qrc_payment_failed_technical_error_body,
                    R.string.paypal_qrc_payment_failed_onboarding_not_completed_title,
                    R.string.paypal_qrc_payment_failed_onboarding_not_completed_body,
                    R.string.paypal_qrc_payment_failed_dismiss_btn
            );

    /**
     * Returns the same shared instance on every call.
     */
    public static final FailedFragmentResources getPayPalFailedFragmentResources() {
        return payPalFailedFragmentResources;
    }
}
