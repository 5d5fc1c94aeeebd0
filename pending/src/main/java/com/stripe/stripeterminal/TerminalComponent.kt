/*
 * Builds the production Dagger graph by combining the common terminal bindings with the production
 * environment module, and it exposes what TerminalCommonComponent declares.
 */
package com.stripe.stripeterminal

import com.stripe.jvmcore.environment.dagger.ProdEnvironmentModule
import com.stripe.stripeterminal.dagger.TerminalCommonComponent
import com.stripe.stripeterminal.dagger.TerminalCommonModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        TerminalCommonModule::class,
        ProdEnvironmentModule::class
    ]
)
interface TerminalComponent : TerminalCommonComponent
