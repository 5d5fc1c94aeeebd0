package com.fenvevo.identity.auth.di

import android.content.Context
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract

/**
 * Sets up the identity module once per process: the first login screen creates it with the
 * application context and the handler that the module calls when a token turns out invalid.
 * Creating it registers it as the process-wide instance.
 */
class IdentityModuleInjectionManager(context: Context, val invalidTokenContract: InvalidTokenContract) {
    val context: Context = context.applicationContext

    init {
        instance = this
    }

    companion object {
        @Volatile
        private var instance: IdentityModuleInjectionManager? = null

        /** The identity module's instance, or null while no login screen has set it up. */
        @JvmStatic
        fun getInstance(): IdentityModuleInjectionManager? = instance
    }
}
