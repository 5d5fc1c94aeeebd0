/*
 * Provides an unscoped Calendar, so each injection gets a new Calendar.getInstance() result.
 */
package com.fenvevo.core.datetime.di

import dagger.Module
import dagger.Provides
import java.util.Calendar

@Module
interface HiltDateTimeModule {

    companion object {
        @Provides
        fun provideCalendar(): Calendar = Calendar.getInstance()
    }
}
