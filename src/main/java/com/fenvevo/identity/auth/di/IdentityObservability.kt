package com.fenvevo.identity.auth.di

import javax.inject.Qualifier

/**
 * Marks the observability provider that the identity module logs and traces with.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IdentityObservability
