package com.stripe.core.paymentcollection

/**
 * Differentiates between different outputs of [PaymentCollectionCoordinator.collectPaymentMethod].
 */
sealed class PaymentCollectionResult
