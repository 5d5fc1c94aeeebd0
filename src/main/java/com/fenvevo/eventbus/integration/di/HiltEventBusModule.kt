/*
 * Provides a single app-wide greenrobot EventBus through Hilt, configured to stay silent when an
 * event has no subscribers.
 */
package com.fenvevo.eventbus.integration.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.greenrobot.eventbus.EventBus

@Module
@InstallIn(SingletonComponent::class)
interface HiltEventBusModule {

    companion object {

        @Singleton
        @Provides
        fun provideEventBus(): EventBus = EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .throwSubscriberException(true)
            .build()
    }
}
