/*
 * Supplies OrderModel to the Hilt singleton graph, building it from the event bus wrapper, user
 * details provider and resource provider that Hilt injects.
 */
package com.fenvevo.checkout.core.di

import com.fenvevo.base.common.util.ResourceProvider
import com.fenvevo.merchant.reader.models.OrderModel
import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider
import com.fenvevo.eventbus.integration.EventBusWrapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface HiltCheckoutCoreModule {
    companion object {
        @Provides
        @Singleton
        fun provideOrderModel(
            eventBusWrapper: EventBusWrapper,
            userDetailsProvider: UserDetailsProvider,
            resourceProvider: ResourceProvider,
        ): OrderModel =
            OrderModel(
                eventBusWrapper,
                userDetailsProvider,
                resourceProvider,
            )
    }
}
