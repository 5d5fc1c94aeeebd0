package com.stripe.core.dagger

import javax.inject.Qualifier

/**
 * Qualifies the interceptor that reports request traces.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ReportTraces
