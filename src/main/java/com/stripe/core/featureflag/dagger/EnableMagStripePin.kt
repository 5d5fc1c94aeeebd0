package com.stripe.core.featureflag.dagger

import javax.inject.Qualifier

/**
 * Qualifier for the boolean feature flag that enables PIN for Magstripe transactions.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class EnableMagStripePin
