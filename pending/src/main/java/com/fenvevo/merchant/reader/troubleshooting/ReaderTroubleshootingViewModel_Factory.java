/*
 * Supplies ReaderTroubleshootingViewModel objects to dependency injection through one shared
 * factory object; get and newInstance both build a new view model with no arguments on every call.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings("KotlinInternal")
public final class ReaderTroubleshootingViewModel_Factory implements Factory<ReaderTroubleshootingViewModel> {
  @Override
  public ReaderTroubleshootingViewModel get() {
    return newInstance();
  }

  public static ReaderTroubleshootingViewModel_Factory create() {
    // The single factory is built when InstanceHolder is first initialised, on the first call
    // here, and every later call returns that same object.
    return InstanceHolder.INSTANCE;
  }

  public static ReaderTroubleshootingViewModel newInstance() {
    return new ReaderTroubleshootingViewModel();
  }

  public static final class InstanceHolder {
    private static final ReaderTroubleshootingViewModel_Factory INSTANCE = new ReaderTroubleshootingViewModel_Factory();

    private InstanceHolder() {}
  }
}
