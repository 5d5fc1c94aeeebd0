/*
 * Binds a Venmo string resource to the shared QR code fragment's payment-ready text.
 */
@file:JvmName("VenmoQrCodeFragmentKt")

package com.torlatro.sdk.feature.qrc.venmo.ui.payment

import com.torlatro.sdk.feature.qrc.ui.payment.QrCodeFragmentResources
import com.torlatro.sdk.feature.qrc.venmo.R

/**
 * Only paymentReady is passed, so any other QrCodeFragmentResources parameters fall back to their
 * defaults.
 */
internal val venmoQrCodeFragmentResources = QrCodeFragmentResources(
    paymentReady = R.string.venmo_qrc_payment_ready,
)
