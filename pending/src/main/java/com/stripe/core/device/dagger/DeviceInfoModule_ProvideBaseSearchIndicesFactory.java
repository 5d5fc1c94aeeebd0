/*
 * Derives a BaseSearchIndicesProvider from BuildValues by delegating to DeviceInfoModule. The
 * reusable scope lets Dagger share a result but does not require it. Its BuildValues input is the
 * one produced through provideBuildValues in this package.
 */
package com.stripe.core.device.dagger;

import com.stripe.core.device.BuildValues;
import com.stripe.jvmcore.logging.BaseSearchIndicesProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class DeviceInfoModule_ProvideBaseSearchIndicesFactory implements Factory<BaseSearchIndicesProvider> {
  private final Provider<BuildValues> buildValuesProvider;

  public DeviceInfoModule_ProvideBaseSearchIndicesFactory(
      Provider<BuildValues> buildValuesProvider) {
    this.buildValuesProvider = buildValuesProvider;
  }

  @Override
  public BaseSearchIndicesProvider get() {
    // The BuildValues provider is resolved again on every call, and this class stores no result.
    return provideBaseSearchIndices(buildValuesProvider.get());
  }

  public static DeviceInfoModule_ProvideBaseSearchIndicesFactory create(
      Provider<BuildValues> buildValuesProvider) {
    return new DeviceInfoModule_ProvideBaseSearchIndicesFactory(buildValuesProvider);
  }

  public static BaseSearchIndicesProvider provideBaseSearchIndices(BuildValues buildValues) {
    // A null result from the module raises NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(DeviceInfoModule.INSTANCE.provideBaseSearchIndices(buildValues));
  }
}
