/*
 * Obtains the PackageManager for the injected Application through the SystemServiceModule object.
 * get() resolves the Application provider on each call. The singleton scope recorded on the class
 * is not enforced here, so reuse depends on the wrapper.
 */
package com.stripe.core.dagger.modules;

import android.app.Application;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class SystemServiceModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final Provider<Application> appProvider;

  public SystemServiceModule_ProvidePackageManagerFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public PackageManager get() {
    // The Application is fetched before the module is called, and nothing is stored between calls.
    return providePackageManager(appProvider.get());
  }

  public static SystemServiceModule_ProvidePackageManagerFactory create(
      Provider<Application> appProvider) {
    return new SystemServiceModule_ProvidePackageManagerFactory(appProvider);
  }

  public static PackageManager providePackageManager(Application app) {
    // A null from the module is turned into a NullPointerException before it reaches the caller.
    return Preconditions.checkNotNullFromProvides(SystemServiceModule.INSTANCE.providePackageManager(app));
  }
}
