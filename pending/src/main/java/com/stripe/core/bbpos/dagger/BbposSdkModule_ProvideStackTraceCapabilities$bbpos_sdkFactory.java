/*
 * Supplies the DeviceInfoCapabilities binding by calling the module's stack-trace capabilities
 * method with the current reader feature flags. Unlike a provider that passes flags lazily, get()
 * resolves readerFeatureFlagsProvider eagerly on every call and passes the flag value itself. The
 * create overloads accept javax.inject or Dagger providers, and the static provide method rejects
 * a null result from the module.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.core.bbpos.DeviceInfoCapabilities;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BbposSdkModule_ProvideStackTraceCapabilities$bbpos_sdkFactory implements Factory<DeviceInfoCapabilities> {
  private final BbposSdkModule module;

  private final Provider<ReaderFeatureFlags> readerFeatureFlagsProvider;

  public BbposSdkModule_ProvideStackTraceCapabilities$bbpos_sdkFactory(BbposSdkModule module,
      Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    this.module = module;
    this.readerFeatureFlagsProvider = readerFeatureFlagsProvider;
  }

  @Override
  public DeviceInfoCapabilities get() {
    // Flags are read at the moment of each get(), so later flag changes are only seen by later
    // calls.
    return provideStackTraceCapabilities$bbpos_sdk(module, readerFeatureFlagsProvider.get());
  }

  public static BbposSdkModule_ProvideStackTraceCapabilities$bbpos_sdkFactory create(
      BbposSdkModule module,
      javax.inject.Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    return new BbposSdkModule_ProvideStackTraceCapabilities$bbpos_sdkFactory(module, Providers.asDaggerProvider(readerFeatureFlagsProvider));
  }

  public static BbposSdkModule_ProvideStackTraceCapabilities$bbpos_sdkFactory create(
      BbposSdkModule module, Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    return new BbposSdkModule_ProvideStackTraceCapabilities$bbpos_sdkFactory(module, readerFeatureFlagsProvider);
  }

  public static DeviceInfoCapabilities provideStackTraceCapabilities$bbpos_sdk(
      BbposSdkModule module, ReaderFeatureFlags readerFeatureFlags) {
    // A null return from the module becomes a NullPointerException here, not a null binding.
    return Preconditions.checkNotNullFromProvides(module.provideStackTraceCapabilities$bbpos_sdk(readerFeatureFlags));
  }
}
