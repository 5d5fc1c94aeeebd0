/*
 * Hilt module in the singleton component that binds LoginFlowTracker to
 * LoginFlowObservabilityTracker, so every injection of the interface shares one tracker.
 */
package com.fenvevo.merchant.reader.identitylib.observability

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface HiltIdentityLibObservabilityModule {

    @Binds
    @Singleton
    fun bindLoginFlowTracker(
        loginFlowTracker: LoginFlowObservabilityTracker,
    ): LoginFlowTracker
}
