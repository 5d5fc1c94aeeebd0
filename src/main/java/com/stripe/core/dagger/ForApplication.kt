package com.stripe.core.dagger

import javax.inject.Qualifier

/**
 * Qualifies the application Context (as opposed to an activity's).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForApplication
