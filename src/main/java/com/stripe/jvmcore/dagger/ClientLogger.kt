package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

/**
 * Qualifies the bindings of the client logger service.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ClientLogger
