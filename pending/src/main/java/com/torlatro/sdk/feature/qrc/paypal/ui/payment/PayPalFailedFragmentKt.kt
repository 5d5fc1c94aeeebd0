package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import com.torlatro.sdk.feature.qrc.paypal.R
import com.torlatro.sdk.feature.qrc.ui.payment.FailedFragmentResources

/**
 * PayPal strings for each failure case the shared FailedFragment shows. This is a top-level value,
 * so it is built once and shared by every fragment instance. Location fetching has only a title
 * here, with no body resource.
 */
val payPalFailedFragmentResources = FailedFragmentResources(
    cancelledTitleResId = R.string.paypal_qrc_payment_failed_cancelled_title,
    cancelledBodyResId = R.string.paypal_qrc_payment_failed_cancelled_by_customer_body,
    noInternetConnectionTitleResId = R.string.paypal_qrc_payment_failed_no_internet_connection_title,
    noInternetConnectionBodyResId = R.string.paypal_qrc_payment_failed_no_internet_connection_subtitle,
    productWithoutDescriptionTitleResId = R.string.paypal_qrc_payment_failed_product_without_description_title,
    productWithoutDescriptionBodyResId = R.string.paypal_qrc_payment_failed_product_without_description_body,
    previouslyTimeoutTitleResId = R.string.paypal_qrc_payment_failed_previously_timeout_title,
    previouslyTimeoutBodyResId = R.string.paypal_qrc_payment_failed_previously_timeout_body,
    locationFetchingTitleResId = R.string.paypal_qrc_payment_failed_location_fetching_title,
    technicalErrorTitleResId = R.string.paypal_qrc_payment_failed_technical_error_title,
    technicalErrorBodyResId = R.string.paypal_qrc_payment_failed_technical_error_body,
    onboardingNotCompletedTitleResId = R.string.paypal_qrc_payment_failed_onboarding_not_completed_title,
    onboardingNotCompletedBodyResId = R.string.paypal_qrc_payment_failed_onboarding_not_completed_body,
    dismissButtonResId = R.string.paypal_qrc_payment_failed_dismiss_btn
)
