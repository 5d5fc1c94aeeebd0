package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

/**
 * Qualifies the application's package name.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PackageName
