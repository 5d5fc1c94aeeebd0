/*
 * Pairs a successful magstripe read with its collection authority and final tipping state, forming
 * one payment collection result.
 */
package com.stripe.core.paymentcollection

import com.stripe.jvmcore.hardware.magstripe.MagStripePaymentCollectionAuthority
import com.stripe.jvmcore.hardware.magstripe.MagStripeReadSuccess

internal data class MsrResult(
  val magStripeReadSuccess: MagStripeReadSuccess,
  val collectionAuthority: MagStripePaymentCollectionAuthority,
  val tipResult: TippingState.EndState
) : PaymentCollectionResult()
