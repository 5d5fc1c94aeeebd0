package com.stripe.core.dagger

import javax.inject.Qualifier

/**
 * Qualifies what belongs to offline mode.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Offline
