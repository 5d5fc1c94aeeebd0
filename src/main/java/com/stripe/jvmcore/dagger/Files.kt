package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

/**
 * Qualifies the bindings of the files service (its REST client and URL).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Files
