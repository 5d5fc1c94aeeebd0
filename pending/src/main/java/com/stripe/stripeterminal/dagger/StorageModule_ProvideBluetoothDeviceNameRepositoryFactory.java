/*
 * Creates the BluetoothDeviceNameRepository by passing SharedPrefs to a StorageModule instance
 * method. The result is null-checked before it is returned.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.storage.SharedPrefs;
import com.stripe.stripeterminal.internal.common.storage.BluetoothDeviceNameRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class StorageModule_ProvideBluetoothDeviceNameRepositoryFactory implements Factory<BluetoothDeviceNameRepository> {
  private final StorageModule module;

  /**
   * SharedPrefs is the repository's only input; it is fetched lazily, when get() runs, not at
   * construction.
   */
  private final Provider<SharedPrefs> sharedPrefsProvider;

  public StorageModule_ProvideBluetoothDeviceNameRepositoryFactory(StorageModule module,
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public BluetoothDeviceNameRepository get() {
    // The same module instance is reused across calls, while SharedPrefs is taken from its
    // provider each time.
    return provideBluetoothDeviceNameRepository(module, sharedPrefsProvider.get());
  }

  public static StorageModule_ProvideBluetoothDeviceNameRepositoryFactory create(StorageModule module,
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new StorageModule_ProvideBluetoothDeviceNameRepositoryFactory(module, sharedPrefsProvider);
  }

  public static BluetoothDeviceNameRepository provideBluetoothDeviceNameRepository(
      StorageModule instance, SharedPrefs sharedPrefs) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException, so
    // injection sites never get a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothDeviceNameRepository(sharedPrefs));
  }
}
