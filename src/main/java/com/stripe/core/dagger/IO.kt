package com.stripe.core.dagger

import javax.inject.Qualifier

/**
 * Qualifies what runs blocking I/O work (a scheduler or dispatcher).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IO
