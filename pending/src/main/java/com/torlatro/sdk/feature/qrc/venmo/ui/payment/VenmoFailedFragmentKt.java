/*
 * Builds the Venmo failure-screen resources once and exposes them only through a public getter.
 */
package com.torlatro.sdk.feature.qrc.venmo.ui.payment;

import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragmentResources;
import com.torlatro.sdk.feature.qrc.venmo.R;

public abstract class VenmoFailedFragmentKt {
    /**
     * Arguments are positional, so their order must match the FailedFragmentResources constructor.
     * They run as title/body pairs for cancelled, no internet (subtitle), product without
     * description, previous timeout, then a lone location-fetching title, then pairs for technical
     * error and onboarding not completed, and finally the dismiss button: fourteen ids in all.
     */
    private static final FailedFragmentResources venmoFailedFragmentResources = new FailedFragmentResources(
            R.string.venmo_qrc_payment_failed_cancelled_title,
            R.string.venmo_qrc_payment_failed_cancelled_by_customer_body,
            R.string.venmo_qrc_payment_failed_no_internet_connection_title,
            R.string.venmo_qrc_payment_failed_no_internet_connection_subtitle,
            R.string.venmo_qrc_payment_failed_product_without_description_title,
            R.string.venmo_qrc_payment_failed_product_without_description_body,
            R.string.venmo_qrc_payment_failed_previously_timeout_title,
            R.string.venmo_qrc_payment_failed_previously_timeout_body,
            R.string.venmo_qrc_payment_failed_location_fetching_title,
            R.string.venmo_qrc_payment_failed_technical_error_title,
            R.string.venmo_qrc_payment_failed_technical_error_body,
            R.string.venmo_qrc_payment_failed_onboarding_not_completed_title,
            R.string.venmo_qrc_payment_failed_onboarding_not_completed_body,
            R.string.venmo_qrc_payment_failed_dismiss_btn
    );

    public static final FailedFragmentResources getVenmoFailedFragmentResources() {
        return venmoFailedFragmentResources;
    }
}
