package com.stripe.core.dagger

import javax.inject.Qualifier

/**
 * Qualifies what runs on the main thread (a scheduler or dispatcher).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Main
