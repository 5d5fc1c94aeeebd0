/*
 * Produces the BuildValuesFactory at the root of the build-values chain. It takes no inputs and
 * has no fields, so one instance of this class can serve every caller.
 */
package com.stripe.core.device.dagger;

import com.stripe.core.device.BuildValuesFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class DeviceInfoModule_ProvideBuildValuesFactoryFactory implements Factory<BuildValuesFactory> {
  @Override
  public BuildValuesFactory get() {
    return provideBuildValuesFactory();
  }

  public static DeviceInfoModule_ProvideBuildValuesFactoryFactory create() {
    // Returns the same shared instance on every call instead of allocating a new one, which is
    // sound because the class holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static BuildValuesFactory provideBuildValuesFactory() {
    return Preconditions.checkNotNullFromProvides(DeviceInfoModule.INSTANCE.provideBuildValuesFactory());
  }

  /**
   * The holder class is initialized only on first access. The JVM's class-initialization rules
   * make creating INSTANCE thread-safe without explicit locking.
   */
  private static final class InstanceHolder {
    private static final DeviceInfoModule_ProvideBuildValuesFactoryFactory INSTANCE = new DeviceInfoModule_ProvideBuildValuesFactoryFactory();
  }
}
