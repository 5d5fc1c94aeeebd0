/*
 * Builds a reader graph that takes its objects from the app's Hilt singleton graph through the
 * ReaderEntryPoint passed to the factory, and binds the application context directly as an
 * instance.
 */
package com.fenvevo.merchant.reader.di.dagger

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Singleton
@Component(
    dependencies = [
        ReaderEntryPoint::class,
    ],
)
interface ReaderAppSingletonComponent : ReaderComponent {
    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance @ApplicationContext context: Context,
            readerEntryPoint: ReaderEntryPoint,
        ): ReaderAppSingletonComponent
    }
}
