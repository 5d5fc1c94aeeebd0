package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

/**
 * Qualifies the bindings of the Gator (log intake) service.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Gator
