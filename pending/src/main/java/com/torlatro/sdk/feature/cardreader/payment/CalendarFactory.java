/*
 * Builds US-locale Calendars in a time zone that follows the observed user configuration. The
 * observer registered in the constructor replaces the zone on the given events loop, and a null
 * value sets it back to the device default.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.android.entities.UserConfig;
import com.torlatro.sdk.commons.state.State;
import com.torlatro.sdk.commons.state.StateObserver;
import com.torlatro.sdk.commons.thread.EventsLoop;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.functions.Function0;

/**
 * Uses device clock, e.g. Calendar.getInstance().
 */
public final class CalendarFactory implements Function0<Calendar> {

  /**
   * Volatile because the observer writes it on the events loop while invoke may read it on another
   * thread.
   */
  private volatile TimeZone timeZone = TimeZone.getDefault();
  
  private StateObserver profileObserver = new StateObserver() {

    @Override
    public void onNext(Object value) {
      CalendarFactory.this.timeZone = value == null ? TimeZone.getDefault() : ((UserConfig)value).getUserInfo().getTimeZoneId().getTimeZone();
    }
  };
  
  public CalendarFactory(final State state, final EventsLoop thread) {
    state.addObserver(profileObserver, thread);
  }
  
  @Override
  public Calendar invoke() {
    return java.util.Calendar.getInstance(timeZone, Locale.US);
  }
}
