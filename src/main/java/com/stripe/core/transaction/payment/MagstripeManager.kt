package com.stripe.core.transaction.payment

import com.stripe.jvmcore.hardware.magstripe.MagStripeReadSuccess
import com.stripe.jvmcore.transaction.payment.MagstripePayment

/**
 * Magstripe payments are not authorized by sending data to a kernel, instead they are provided
 * directly
 */
internal class MagstripeManager(
    magStripeReadResult: MagStripeReadSuccess,
    fallbackReason: MagstripePayment.FallbackReason
) : PaymentManager<MagstripePayment>(
    MagstripePayment(
        magStripeReadResult.encryptedTrack2,
        magStripeReadResult.ksn,
        magStripeReadResult.maskedPan,
        magStripeReadResult.expiryDate,
        fallbackReason,
        magStripeReadResult.epb,
        magStripeReadResult.epbKsn
    )
)
