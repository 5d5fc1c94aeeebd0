/*
 * Makes Dagger hand out the injected ReactiveReaderUpdateListener wherever a ReaderUpdateListener
 * is requested.
 */
package com.stripe.core.hardware.reactive.dagger

import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener
import com.stripe.core.hardware.updates.ReaderUpdateListener

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object ReaderUpdateModule {

    /**
     * Singleton scope means every ReaderUpdateListener injection within the component shares one
     * instance.
     */
    @Singleton
    @Provides
    fun provideReaderUpdateListener(listener: ReactiveReaderUpdateListener): ReaderUpdateListener =
        listener
}
