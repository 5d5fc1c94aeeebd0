package com.stripe.core.dagger

import javax.inject.Qualifier

/**
 * Qualifies the client and URL of the Mainland REST API.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Mainland
