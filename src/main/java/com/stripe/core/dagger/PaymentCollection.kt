package com.stripe.core.dagger

import javax.inject.Qualifier

/**
 * Qualifies what belongs to payment collection.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PaymentCollection
