/*
 * Turns the set of DeviceListenerWrapper entries into a DeviceListenerRegistryImpl by passing the
 * whole set to DeviceListenerModule, with a null check on the result.
 */
package com.stripe.core.bbpos.hardware.dagger;

import com.stripe.core.bbpos.hardware.DeviceListenerRegistryImpl;
import com.stripe.core.bbpos.hardware.api.DeviceListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceListenerModule_ProvideListenerRegistry$hardware_releaseFactory implements Factory<DeviceListenerRegistryImpl> {
  /**
   * Yields the whole set in one get(). An empty set is passed on as it is, because its size is not
   * checked here.
   */
  private final Provider<Set<DeviceListenerWrapper>> listenersProvider;

  public DeviceListenerModule_ProvideListenerRegistry$hardware_releaseFactory(
      Provider<Set<DeviceListenerWrapper>> listenersProvider) {
    this.listenersProvider = listenersProvider;
  }

  @Override
  public DeviceListenerRegistryImpl get() {
    // The set is resolved again on every call, so each registry built here gets the set as the
    // provider returns it at that moment.
    return provideListenerRegistry$hardware_release(listenersProvider.get());
  }

  public static DeviceListenerModule_ProvideListenerRegistry$hardware_releaseFactory create(
      Provider<Set<DeviceListenerWrapper>> listenersProvider) {
    return new DeviceListenerModule_ProvideListenerRegistry$hardware_releaseFactory(listenersProvider);
  }

  public static DeviceListenerRegistryImpl provideListenerRegistry$hardware_release(
      Set<DeviceListenerWrapper> listeners) {
    // Throws a NullPointerException if the module returns null instead of a registry.
    return Preconditions.checkNotNullFromProvides(DeviceListenerModule.INSTANCE.provideListenerRegistry$hardware_release(listeners));
  }
}
