package com.stripe.core.dagger

import javax.inject.Qualifier

/**
 * Qualifies the interceptor that reports the health of the calls made.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ReportHealth
