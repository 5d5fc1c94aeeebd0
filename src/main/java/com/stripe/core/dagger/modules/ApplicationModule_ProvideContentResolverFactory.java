/*
 * Exposes the ContentResolver held by one specific ApplicationModule instance. Unlike the
 * object-based modules elsewhere, this module is passed in and stored, so every get() asks that
 * same instance.
 */
package com.stripe.core.dagger.modules;

import android.content.ContentResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ApplicationModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  /**
   * Set once in the constructor. A null module would only fail when get() calls into it.
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideContentResolverFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(module);
  }

  public static ApplicationModule_ProvideContentResolverFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContentResolverFactory(module);
  }

  public static ContentResolver provideContentResolver(ApplicationModule instance) {
    // A null resolver is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver());
  }
}
