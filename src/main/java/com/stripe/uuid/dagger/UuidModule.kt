/*
 * Gives Dagger one UuidGenerator per component, created once and shared by every injection.
 */
package com.stripe.uuid.dagger

import com.stripe.uuid.UuidGenerator
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the one UUID generator.
 */
@Module
class UuidModule {
    @Provides
    @Singleton
    fun provideUuidGenerator(): UuidGenerator = UuidGenerator()
}
