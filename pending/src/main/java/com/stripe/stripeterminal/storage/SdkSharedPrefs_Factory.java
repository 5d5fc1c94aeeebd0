/*
 * Supplies SdkSharedPrefs objects through the javax.inject Provider interface. Each object is
 * built from an application Context and an I/O Scheduler, and both are pulled from the two stored
 * providers on every call.
 */
package com.stripe.stripeterminal.storage;

import android.content.Context;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SdkSharedPrefs_Factory implements Provider<SdkSharedPrefs> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public SdkSharedPrefs_Factory(Provider<Context> applicationContextProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public SdkSharedPrefs get() {
    // Both providers are queried again on each get(), and newInstance always constructs a new
    // SdkSharedPrefs. Whether the Context and Scheduler are shared between those objects depends
    // only on what the providers return.
    return newInstance(applicationContextProvider.get(), ioSchedulerProvider.get());
  }

  public static SdkSharedPrefs_Factory create(Provider<Context> applicationContextProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new SdkSharedPrefs_Factory(applicationContextProvider, ioSchedulerProvider);
  }

  /**
   * Builds the object directly from values the caller already holds, without going through any
   * provider.
   */
  public static SdkSharedPrefs newInstance(Context applicationContext, Scheduler ioScheduler) {
    return new SdkSharedPrefs(applicationContext, ioScheduler);
  }
}
