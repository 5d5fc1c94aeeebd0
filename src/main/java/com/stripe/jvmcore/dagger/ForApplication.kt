package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

/**
 * Qualifies the application Context (as opposed to an activity's).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForApplication
