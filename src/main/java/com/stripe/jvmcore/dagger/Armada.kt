package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

/**
 * Qualifies the bindings of the Armada service (its client, URL and request context).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Armada
