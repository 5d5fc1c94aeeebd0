/*
 * Exposes a PlatformDeviceInfo by handing a ReaderPlatformDeviceInfo, taken from its provider, to
 * ApplicationInfoModule.providePlatformDeviceInfo. The input is typed as the concrete reader class
 * while the result is typed as PlatformDeviceInfo, so whatever the module returns is what the
 * graph sees for that type.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.device.PlatformDeviceInfo;
import com.stripe.stripeterminal.internal.common.deviceinfo.ReaderPlatformDeviceInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No qualifier names are listed, so this binding and its dependency are matched by type alone.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationInfoModule_ProvidePlatformDeviceInfoFactory implements Factory<PlatformDeviceInfo> {
  private final ApplicationInfoModule module;

  private final Provider<ReaderPlatformDeviceInfo> readerPlatformDeviceInfoProvider;

  public ApplicationInfoModule_ProvidePlatformDeviceInfoFactory(ApplicationInfoModule module,
      Provider<ReaderPlatformDeviceInfo> readerPlatformDeviceInfoProvider) {
    this.module = module;
    this.readerPlatformDeviceInfoProvider = readerPlatformDeviceInfoProvider;
  }

  @Override
  public PlatformDeviceInfo get() {
    // Each get() reads the provider afresh and calls the module again; nothing is cached in this
    // class.
    return providePlatformDeviceInfo(module, readerPlatformDeviceInfoProvider.get());
  }

  public static ApplicationInfoModule_ProvidePlatformDeviceInfoFactory create(
      ApplicationInfoModule module,
      Provider<ReaderPlatformDeviceInfo> readerPlatformDeviceInfoProvider) {
    return new ApplicationInfoModule_ProvidePlatformDeviceInfoFactory(module, readerPlatformDeviceInfoProvider);
  }

  public static PlatformDeviceInfo providePlatformDeviceInfo(ApplicationInfoModule instance,
      ReaderPlatformDeviceInfo readerPlatformDeviceInfo) {
    // A null return from the module becomes a NullPointerException here instead of being passed on
    // to dependents.
    return Preconditions.checkNotNullFromProvides(instance.providePlatformDeviceInfo(readerPlatformDeviceInfo));
  }
}
