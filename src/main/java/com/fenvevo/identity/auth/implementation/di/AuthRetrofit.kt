package com.fenvevo.identity.auth.implementation.di

import javax.inject.Qualifier

/**
 * Marks the Retrofit that talks to the auth server, apart from any other Retrofit in the graph.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthRetrofit
