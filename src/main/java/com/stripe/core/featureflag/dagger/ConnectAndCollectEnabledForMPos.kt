package com.stripe.core.featureflag.dagger

import javax.inject.Qualifier

/**
 * Add this annotation on a boolean to get the Connect and Collect MPos value
 * from the feature flags repository.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ConnectAndCollectEnabledForMPos
