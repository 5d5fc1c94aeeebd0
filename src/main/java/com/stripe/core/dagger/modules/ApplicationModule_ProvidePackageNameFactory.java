/*
 * Supplies the package name String from the stored ApplicationModule instance, resolving it again
 * on each get().
 */
package com.stripe.core.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The PackageName qualifier separates this String from every other String binding. An unqualified
 * String request is not matched to this factory.
 */
@QualifierMetadata("com.stripe.jvmcore.dagger.PackageName")
@DaggerGenerated
@ScopeMetadata
public final class ApplicationModule_ProvidePackageNameFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePackageNameFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providePackageName(module);
  }

  public static ApplicationModule_ProvidePackageNameFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidePackageNameFactory(module);
  }

  public static String providePackageName(ApplicationModule instance) {
    // A null package name fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePackageName());
  }
}
