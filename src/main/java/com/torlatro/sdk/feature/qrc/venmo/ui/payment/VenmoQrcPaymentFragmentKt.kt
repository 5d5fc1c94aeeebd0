/*
 * Binds Venmo string resources to the shared payment fragment's title and learn-more content
 * description.
 */
@file:JvmName("VenmoQrcPaymentFragmentKt")

package com.torlatro.sdk.feature.qrc.venmo.ui.payment

import com.torlatro.sdk.feature.qrc.ui.payment.PaymentFragmentResources
import com.torlatro.sdk.feature.qrc.venmo.R

/**
 * Being internal, this is visible only within its own module.
 */
internal val venmoPaymentFragmentResources = PaymentFragmentResources(
    title = R.string.venmo_qrc_payment_method_name,
    learnMoreContentDesc = R.string.venmo_qrc_payment_info_about,
)
