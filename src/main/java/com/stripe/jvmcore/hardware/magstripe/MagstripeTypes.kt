package com.stripe.jvmcore.hardware.magstripe

// The magstripe types stand in com.stripe.core.hardware.magstripe; the jvmcore files name them here.
typealias MagStripePaymentCollectionAuthority = com.stripe.core.hardware.magstripe.MagStripePaymentCollectionAuthority
typealias MagStripeReadFailure = com.stripe.core.hardware.magstripe.MagStripeReadFailure
typealias MagStripeReadResult = com.stripe.core.hardware.magstripe.MagStripeReadResult
typealias MagStripeReadSuccess = com.stripe.core.hardware.magstripe.MagStripeReadSuccess
typealias MagstripeTransactionListener = com.stripe.core.hardware.magstripe.MagstripeTransactionListener
