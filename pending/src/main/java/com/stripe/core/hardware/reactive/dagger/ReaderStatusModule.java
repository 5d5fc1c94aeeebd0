/*
 * Dagger module that binds ReaderStatusListener to ReactiveReaderStatusListener; @Singleton makes
 * a component share one instance for every injection of the interface.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener;
import com.stripe.core.hardware.status.ReaderStatusListener;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class ReaderStatusModule {

    @Singleton
    @Binds
    public abstract ReaderStatusListener provideReaderStatusListener(
            ReactiveReaderStatusListener readerStatusListener);

}
