/*
 * Includes the common, network, DPoP and auth modules in whichever module this is applied to.
 */
package com.fenvevo.identity.auth.implementation.di

import org.koin.core.module.Module

internal object AuthKoinModulesIncludes : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        with(module) {
            includes(commonModule, networkModule, dpopModule, authModule)
        }
    }
}
