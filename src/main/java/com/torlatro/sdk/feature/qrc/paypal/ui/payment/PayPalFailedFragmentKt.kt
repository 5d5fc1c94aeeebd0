/*
 * Maps each failure case on the shared failed-payment screen to PayPal string resources, plus the
 * dismiss button label.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import com.torlatro.sdk.feature.qrc.paypal.R
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragmentResources

/**
 * PayPalFailedFragment returns this one top-level instance, so every fragment shares it. Most
 * cases pair a title with a body, but no-internet has a subtitle instead, and location fetching
 * has a title only. The cancelled case's body is the customer-cancel one.
 */
val payPalFailedFragmentResources = FailedFragmentResources(
    cancelledTitle = R.string.paypal_qrc_payment_failed_cancelled_title,
    cancelledByCustomerBody = R.string.paypal_qrc_payment_failed_cancelled_by_customer_body,
    noInternetConnectionTitle = R.string.paypal_qrc_payment_failed_no_internet_connection_title,
    noInternetConnectionSubTitle = R.string.paypal_qrc_payment_failed_no_internet_connection_subtitle,
    productWithoutDescriptionTitle = R.string.paypal_qrc_payment_failed_product_without_description_title,
    productWithoutDescriptionBody = R.string.paypal_qrc_payment_failed_product_without_description_body,
    previouslyTimeoutTitle = R.string.paypal_qrc_payment_failed_previously_timeout_title,
    previouslyTimeoutBody = R.string.paypal_qrc_payment_failed_previously_timeout_body,
    locationFetchingTitle = R.string.paypal_qrc_payment_failed_location_fetching_title,
    technicalErrorTitle = R.string.paypal_qrc_payment_failed_technical_error_title,
    technicalErrorBody = R.string.paypal_qrc_payment_failed_technical_error_body,
    onboardingNotCompletedTitle = R.string.paypal_qrc_payment_failed_onboarding_not_completed_title,
    onboardingNotCompletedBody = R.string.paypal_qrc_payment_failed_onboarding_not_completed_body,
    dismissButton = R.string.paypal_qrc_payment_failed_dismiss_btn
)
