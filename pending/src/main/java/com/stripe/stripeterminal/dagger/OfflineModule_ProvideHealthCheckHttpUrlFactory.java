/*
 * Returns the health-check HttpUrl built by OfflineModule; its only dependency is the module
 * instance.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.HttpUrl;

/**
 * Singleton appears only as scope metadata; this factory runs the module method on each get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class OfflineModule_ProvideHealthCheckHttpUrlFactory implements Factory<HttpUrl> {
  private final OfflineModule module;

  public OfflineModule_ProvideHealthCheckHttpUrlFactory(OfflineModule module) {
    this.module = module;
  }

  @Override
  public HttpUrl get() {
    return provideHealthCheckHttpUrl(module);
  }

  public static OfflineModule_ProvideHealthCheckHttpUrlFactory create(OfflineModule module) {
    return new OfflineModule_ProvideHealthCheckHttpUrlFactory(module);
  }

  public static HttpUrl provideHealthCheckHttpUrl(OfflineModule instance) {
    // A null URL from the module throws NullPointerException instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideHealthCheckHttpUrl());
  }
}
