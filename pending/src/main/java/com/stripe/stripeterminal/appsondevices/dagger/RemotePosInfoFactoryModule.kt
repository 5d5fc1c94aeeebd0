/*
 * Provides a singleton RemotePosInfoFactory, built as DefaultRemotePosInfoFactory with a
 * class-named logger and the graph's UuidGenerator.
 */
package com.stripe.stripeterminal.appsondevices.dagger

import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.terminal.api.DefaultRemotePosInfoFactory
import com.stripe.terminal.api.RemotePosInfoFactory
import com.stripe.uuid.UuidGenerator

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object RemotePosInfoFactoryModule {

    /**
     * The logger is created for the RemotePosInfoFactory interface, not for the implementation
     * class.
     */
    @Provides
    @Singleton
    fun provideRemotePosInfoFactory(
        loggerFactory: LoggerFactory,
        uuidGenerator: UuidGenerator,
    ) : RemotePosInfoFactory = DefaultRemotePosInfoFactory(
        loggerFactory.create(RemotePosInfoFactory::class),
        uuidGenerator
    )
}
