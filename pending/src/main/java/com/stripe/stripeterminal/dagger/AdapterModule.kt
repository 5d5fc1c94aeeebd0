/*
 * Registers one app-wide SimulatorConfigurationRepository, created with its no-argument
 * constructor, as a Dagger singleton.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.stripeterminal.internal.common.adapter.SimulatorConfigurationRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal object AdapterModule {

    @Provides
    @Singleton
    fun provideSimulatorConfigurationRepository() = SimulatorConfigurationRepository()
}
