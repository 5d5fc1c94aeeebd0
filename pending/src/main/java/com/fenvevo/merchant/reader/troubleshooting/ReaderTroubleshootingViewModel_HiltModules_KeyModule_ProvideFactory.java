/*
 * Supplies the String key returned by ReaderTroubleshootingViewModel_HiltModules.KeyModule.provide
 * through one shared factory object. Every get calls that provider again, and
 * checkNotNullFromProvides throws instead of passing a null key on to injection.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReaderTroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ReaderTroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ReaderTroubleshootingViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * This instance is created only when InstanceHolder is first initialised, which happens on the
     * first call to create.
     */
    private static final ReaderTroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReaderTroubleshootingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
