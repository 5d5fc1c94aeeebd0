/*
 * Runs at app startup through AndroidX App Startup, building a Koin application from
 * authKoinModules bound to the given Context and passing its Koin instance to
 * AuthKoinContextHolder. Unlike startKoin, koinApplication does not register a global context,
 * which keeps the Auth dependencies apart from any Koin setup in the host app.
 */
package com.fenvevo.identity.auth.api

import android.content.Context
import androidx.startup.Initializer
import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.implementation.di.AuthKoinContextHolder
import com.fenvevo.identity.auth.implementation.di.authKoinModules
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication

/**
 * Initializes a separate Koin application for the Auth SDK and hands it to [AuthKoinContextHolder].
 */
public class AuthDependencyInjectionInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        Log.d(TAG, "Initializing Auth DI")
        val koin = koinApplication {
            androidContext(context)
            modules(authKoinModules())
        }.koin

        AuthKoinContextHolder.initialize(koin)
    }

    /**
     * The empty list means no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private companion object {
        private const val TAG = "AuthDependencyInjectionInitializer"
    }
}
