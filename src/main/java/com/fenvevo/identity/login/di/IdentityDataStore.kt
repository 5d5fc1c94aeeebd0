package com.fenvevo.identity.login.di

import javax.inject.Qualifier

/**
 * Marks the preferences store that holds the identity data (user name, password hash).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IdentityDataStore
