/*
 * Supplies the application's files directory as a File taken from the stored ApplicationModule
 * instance. The directory is returned under the ForApplication qualifier.
 */
package com.stripe.core.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.io.File;

/**
 * This factory takes no inputs, so the qualifier applies to the File it returns. Only injection
 * sites carrying the same qualifier receive this directory.
 */
@QualifierMetadata("com.stripe.jvmcore.dagger.ForApplication")
@DaggerGenerated
@ScopeMetadata
public final class ApplicationModule_ProvideFilesDirectoryFactory implements Factory<File> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFilesDirectoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public File get() {
    return provideFilesDirectory(module);
  }

  public static ApplicationModule_ProvideFilesDirectoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFilesDirectoryFactory(module);
  }

  public static File provideFilesDirectory(ApplicationModule instance) {
    // No directory is created or checked here. The module decides which File is returned, and only
    // null is rejected.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesDirectory());
  }
}
