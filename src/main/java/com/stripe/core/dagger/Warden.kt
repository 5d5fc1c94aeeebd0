package com.stripe.core.dagger

import javax.inject.Qualifier

/**
 * Qualifies the bindings of the Warden (update) service.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Warden
