/*
 * Hands Dagger a Calendar by delegating to the companion module's provideCalendar. Both get and
 * the static method take that path, and create returns one shared factory.
 */
package com.fenvevo.core.datetime.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Calendar;

public final class HiltDateTimeModule_Companion_ProvideCalendarFactory implements Factory<Calendar> {
  @Override
  public Calendar get() {
    return provideCalendar();
  }

  public static HiltDateTimeModule_Companion_ProvideCalendarFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Calendar provideCalendar() {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // Calendar.
    return Preconditions.checkNotNullFromProvides(HiltDateTimeModule.Companion.provideCalendar());
  }

  public static final class InstanceHolder {
    private static final HiltDateTimeModule_Companion_ProvideCalendarFactory INSTANCE = new HiltDateTimeModule_Companion_ProvideCalendarFactory();

    private InstanceHolder() {
    }
  }
}
