package com.stripe.core.dagger

import javax.inject.Qualifier

/**
 * Qualifies the application-wide instance (a scope that outlives the screens).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Global
